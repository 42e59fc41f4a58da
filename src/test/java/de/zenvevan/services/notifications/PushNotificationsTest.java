/*
 * Exercises the app's Firebase messaging service and its local reminder path under Robolectric.
 * The first test feeds the service a token intent and then a push intent, and follows the
 * resulting notification and snackbar back into the navigation activity. The second sets a
 * favourite activity's reminder from the details screen and starts the enqueued WorkManager job by
 * hand to see the reminder notification. Both read posted notifications through the shadow of the
 * system notification manager.
 */
package de.zenvevan.services.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.notifications.LocalScheduledNotification;
import de.zenvevan.data.notifications.NotificationPayload;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment;
import de.zenvevan.services.database.managers.DBLocalScheduledNotification;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** Push messages and local reminders reach the guest as system notifications and, on a shown screen, as a banner. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Hands the service an intent as Firebase's messaging delivers one. */
    private static void deliver(Intent intent) {
        // setupService creates the service and runs onCreate before any intent is handed to it.
        ApplicationFcmListenerService service = Robolectric.setupService(ApplicationFcmListenerService.class);
        service.handleIntent(intent);
        // Idles the main looper so that work the service posted there has run before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushShowsTheBannerAndANotificationWhoseTapOpensThePayloadsScreen() {
        // A NEW_TOKEN intent's token extra must end up as the stored registration id.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-1"));
        assertEquals("device-token-1", PreferencesManager.Companion.instance().getPreferenceCloudMessageRegistrationId());
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        BaseNavigationActivity navigation = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN))
                .followTo(BaseNavigationActivity.class);

        // A RECEIVE intent whose alert must become the notification's title and whose payload's
        // alertText must become its text. Section home and id 7 travel in the payload.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "hotel")
                .putExtra("alert", "Sauna ritual tonight").putExtra("payload", "{\"alertText\":\"At 18:00 in the spa\",\"section\":\"home\",\"id\":\"7\"}"));

        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Sauna ritual tonight", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("At 18:00 in the spa", shadowOf(posted.get(0)).getContentText().toString());
        // The same message must also show on the open screen.
        assertTrue(AppDriver.visibleTexts(navigation).contains("Sauna ritual tonight"));

        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Following the tap intent into the navigation activity must show the home fragment,
        // matching the payload's section.
        BaseNavigationActivity opened = new AppDriver(BaseNavigationActivity.class, tap).followTo(BaseNavigationActivity.class);
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.left_pane_content) instanceof HomeWelcomeHotelFragment);

        // The banner is a Material snackbar, and its action button opens the payload.
        TextView show = navigation.findViewById(com.google.android.material.R.id.snackbar_action);
        show.performClick();
        // The click must start the navigation activity with the parsed NotificationPayload as the
        // payload extra and clear the posted notification.
        Intent shown = shadowOf(navigation).getNextStartedActivity();
        assertEquals(BaseNavigationActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("home", ((NotificationPayload) shown.getSerializableExtra("payload")).getSection());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    /** The reminder of a favourite waits in WorkManager until 15 minutes before the activity, then notifies. */
    @Test
    public void aFavouritesReminderFiresThroughWorkManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Answers.newGuestCheckedIn("BIRCH");
        // Set up in the foreground. The test waits for the app menu to fill before it opens the
        // details.
        BaseNavigationActivity navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        AppRule.waitFor(() -> appMenu.getCount() > 0);
        // The id of activity 101's occurrence at 07:30, which the test calls tomorrow's yoga. The
        // same id must come back in the reminder's payload.
        long tomorrowsYoga = Answers.occurrenceId(101, 1, "07:30");
        ActivityDetailsFragment details = ActivityDetailsFragment.newInstance(tomorrowsYoga);
        navigation.changeScreenContent(details, true);
        // Waits until the fragment is resumed and has loaded its activity, because the buttons act
        // on it.
        AppRule.waitFor(() -> details.isResumed() && details.getSelectedObject() != null);
        ViewGroup buttons = details.requireView().findViewById(R.id.details_buttons_view);
        // Here the last child of the details button row is the one that sets the reminder.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();

        // The click stores a schedule, and its object id is the tag the work request is enqueued
        // under.
        LocalScheduledNotification schedule = new DBLocalScheduledNotification().loadAllSchedules().get(0);
        List<WorkInfo> reminders = WorkManager.getInstance(context).getWorkInfosByTag(String.valueOf(schedule.getObjectId())).get();
        // The work is still enqueued and nothing has been posted, so the reminder is waiting for
        // its delay.
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // Once the job's delay has passed, the system's job service starts the work (SystemJobService.onStartJob).
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // A positive minimum latency shows the job was scheduled with a delay rather than to run
        // at once.
        assertTrue(job.getMinLatencyMillis() > 0);
        // The job's extras carry the work spec id under EXTRA_WORK_SPEC_ID. Starting that id runs
        // the worker without waiting out the delay.
        WorkManagerImpl.getInstance(context).startWork(job.getExtras().getString("EXTRA_WORK_SPEC_ID"));

        AppRule.waitFor(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
        Notification reminder = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Hotel Guide – your stay", shadowOf(reminder).getContentTitle().toString());
        assertTrue(shadowOf(reminder).getContentText().toString(), shadowOf(reminder).getContentText().toString().contains("Morning yoga"));
        // The tap intent's payload must point at the occurrence, with object type activity and its
        // id.
        NotificationPayload payload = (NotificationPayload) shadowOf(reminder.contentIntent).getSavedIntent().getSerializableExtra("payload");
        assertEquals(String.valueOf(tomorrowsYoga), payload.getObjectId());
        assertEquals("activity", payload.getObjectType());
    }
}
