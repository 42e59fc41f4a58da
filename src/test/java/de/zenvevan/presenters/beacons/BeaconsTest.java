/*
 * Drives the app's beacon zones end to end under Robolectric. The setup gives a checked-in guest
 * with Bluetooth enabled and tracking consent confirmed; each test then either opens the
 * navigation activity and enters a zone through ProximityObserver.enter, or opens a debuggable
 * build's menu. Entering while the activity is stopped must post a system notification, and
 * entering while it is shown must reveal a floating button instead. Both paths must lead to the
 * same deep link and stamp zone 1 as seen. The teardown puts back the static Joda clock and clears
 * the debuggable bit on the application's info.
 */
package de.zenvevan.presenters.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.estimote.proximity_sdk.api.ProximityObserver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.BeaconsDebugFragment;
import de.zenvevan.services.database.managers.DBBeacons;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.MainMenuUtility;

/** The beacon zones of the checked hotel (Birchwood's spa entrance and lobby) as the guest comes near them. */
@RunWith(RobolectricTestRunner.class)
public class BeaconsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The deep link every test expects. The notification's tap intent, the intent started by the
     * button and the end of the debug row's second line must all carry exactly this URI.
     */
    private static final String SPA_LINK = "hotelguide://birchwood-lake/directory/1012";

    /**
     * Runs before every test. The shadowed adapter reports Bluetooth as on, a guest is checked in
     * with the code BIRCH, and tracking consent is marked confirmed.
     */
    @Before
    public void guestCheckedInToBirchwoodWithBluetoothOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    /**
     * Undoes both global changes the tests make: the fixed clock from navigationObservingTheZones
     * and the debuggable bit set by the menu test. The &= ~ clears only that bit and keeps every
     * other flag.
     */
    @After
    public void realTime() {
        DateTimeUtils.setCurrentMillisSystem();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Opens the main navigation, which observes the zones once the hotel's server has sent them; at noon, in the spa's hours. */
    private static ActivityController<BaseNavigationActivity> navigationObservingTheZones() {
        // setup() takes the activity through create, start, resume and visible, so it begins in
        // the foreground.
        ActivityController<BaseNavigationActivity> navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup();
        // Blocks until the zones from the server are stored. Two are expected, and the tests read
        // zone 1 afterwards.
        AppRule.waitFor(() -> new DBBeacons().getBeaconZones().size() == 2);
        // Fixes Joda time at 12:00 today, after the zones have arrived, so the outcome doesn't
        // depend on when the test runs.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(12, 0).toDateTimeToday().getMillis());
        return navigation;
    }

    /**
     * Every notification posted so far, read from Robolectric's shadow of the system notification
     * manager.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Pausing and stopping takes the activity out of the foreground, so entering the zone must go
     * the notification route. Exactly one notification is expected, and its tap intent is followed
     * through DeepLinksActivity.
     */
    @Test
    public void inTheBackgroundAZonePostsANotificationWhoseTapOpensTheZonesLink() {
        navigationObservingTheZones().pause().stop();

        ProximityObserver.enter("spa-entrance", 1.0);

        assertEquals(1, notifications().size());
        assertEquals("Welcome to the spa", shadowOf(notifications().get(0)).getContentTitle().toString());
        // getSavedIntent reads the intent held by the notification's PendingIntent without firing
        // it.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SPA_LINK, tap.getDataString());
        // Starts DeepLinksActivity with the tap intent and follows it on to the navigation
        // activity it opens.
        BaseNavigationActivity opened = new AppDriver(DeepLinksActivity.class, tap).followTo(BaseNavigationActivity.class);
        // The link's last two path parts arrive as extras: tab type directory and child id 1012.
        assertEquals("directory", opened.getIntent().getStringExtra(MainMenuUtility.TAB_TYPE_KEY));
        assertEquals("1012", opened.getIntent().getStringExtra(BaseNavigationActivity.CHILD_ID));
        // Zone 1 must carry a seen time once its content has been offered.
        assertNotNull(new DBBeacons().getBeaconZoneById(1L).getContentLastSeenAt());
    }

    /**
     * With the activity resumed, the same entry must post no notification and show the floating
     * button instead. Clicking the button must start the spa link and mark zone 1 seen, as in the
     * background case.
     */
    @Test
    public void onAShownScreenAZoneShowsTheButtonWhoseTapOpensTheZonesLink() {
        BaseNavigationActivity navigation = navigationObservingTheZones().get();

        ProximityObserver.enter("spa-entrance", 1.0);

        FloatingActionButton button = navigation.findViewById(R.id.notification_floating_action_button);
        // The button appears asynchronously, so the test polls for it before clicking.
        AppRule.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertTrue(notifications().isEmpty());
        button.performClick();
        // getNextStartedActivity pops the intent the click started, without running that activity.
        assertEquals(SPA_LINK, shadowOf(navigation).getNextStartedActivity().getDataString());
        assertNotNull(new DBBeacons().getBeaconZoneById(1L).getContentLastSeenAt());
    }

    /**
     * With the application marked debuggable, the menu's last row must be Beacons. Clicking it
     * must show BeaconsDebugFragment listing both stored zones.
     */
    @Test
    public void aDebugBuildsMenuEndsWithTheBeaconsScreenListingTheZones() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // Index of the last row; with 5 rows it is 4.
        int last = appMenu.getAdapter().getCount() - 1;
        assertEquals("Beacons", ((NavigationItem) appMenu.getAdapter().getItem(last)).getActionableNavigationItem().getTitleString());

        // performItemClick needs the row's view, so the adapter builds one for that position. Both
        // the position and the id are passed as the same index.
        appMenu.performItemClick(appMenu.getAdapter().getView(last, null, appMenu), last, last);
        // Lets the work started by the click finish before the shown fragment is read.
        driver.settle();

        Fragment shown = navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
        assertTrue(shown instanceof BeaconsDebugFragment);
        ListView zones = shown.requireView().findViewById(R.id.beacons_debug_list);
        // Both stored zones are listed, with the spa entrance first.
        assertEquals(2, zones.getAdapter().getCount());
        View spa = zones.getAdapter().getView(0, null, zones);
        assertEquals("Welcome to the spa", ((TextView) spa.findViewById(android.R.id.text1)).getText().toString());
        // The second line joins the zone key, a distance in metres and the link with middle dots.
        assertEquals("spa-entrance · 2.5 m · " + SPA_LINK, ((TextView) spa.findViewById(android.R.id.text2)).getText().toString());
    }
}
