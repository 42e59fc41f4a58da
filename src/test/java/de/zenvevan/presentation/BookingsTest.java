/*
 * Drives the app with AppDriver as a guest would. The first test starts at DeepLinksActivity with
 * a plain MAIN intent and follows to BaseNavigationActivity. It shows the hike's details in the
 * left pane, fills and saves the booking form, then finds and cancels the booking in the bookings
 * list. The second test creates a booking through BookingsManager and starts the navigation screen
 * with the intent of its reminder's confirm action. Each click is followed by driver.settle()
 * before anything is checked.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.BookingDetailsFragment;
import de.zenvevan.presentation.fragments.BookingsFragment;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.NotificationActionUtils;

/** Booking an activity from its details with the booking form, the bookings list and a reminder's action. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The seed's hike (102, asks for confirmation) and yoga (101) on the next day. */
    private static final long TOMORROWS_HIKE = Answers.occurrenceId(102, 1, "09:00");
    private static final long TOMORROWS_YOGA = Answers.occurrenceId(101, 1, "07:30");

    /**
     * The screen's visible content is the fragment in the left pane, or null if none is there.
     */
    private static Fragment content(BaseNavigationActivity navigation) {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }

    /**
     * Clicks every app menu entry whose title matches, each with a view freshly built by the
     * adapter. An unknown title clicks nothing, and the check that follows then fails.
     */
    private static void openMenuEntry(AppDriver driver, BaseNavigationActivity navigation, String title) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            if (((NavigationItem) appMenu.getAdapter().getItem(i)).getActionableNavigationItem().getTitleString().equals(title)) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        driver.settle();
    }

    /**
     * The form's fields are the children of booking_fields_layout in order: here 0 is Participants
     * and 1 is Level.
     */
    private static ViewGroup field(android.app.Activity form, int index) {
        return (ViewGroup) ((ViewGroup) form.findViewById(R.id.booking_fields_layout)).getChildAt(index);
    }

    @Test
    public void aGuestBooksAnActivityWithItsFormAndFindsItAmongTheUpcomingBookingsUntilCancelled() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        // A plain MAIN intent takes the launcher's route in, which ends on the navigation screen.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ActivityDetailsFragment details = ActivityDetailsFragment.newInstance(TOMORROWS_HIKE);
        navigation.changeScreenContent(details, true);
        driver.settle();
        // Booking the hike opens the booking form.
        details.requireView().findViewById(R.id.details_booking_button).performClick();

        BookingEditFormActivity form = driver.followTo(BookingEditFormActivity.class);
        // Both fields are required, as their asterisks show.
        assertTrue(AppDriver.visibleTexts(form).containsAll(java.util.List.of("Participants *", "Level *")));
        ((EditText) field(form, 0).findViewById(R.id.field_input)).setText("2");
        // Saving with Level unset shows a dialog naming it and keeps the form open.
        form.findViewById(R.id.booking_save_button).performClick();
        driver.settle();
        assertEquals("Please check: Level", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(form.isFinishing());

        ((Spinner) field(form, 1).findViewById(R.id.field_input)).setSelection(2);
        form.findViewById(R.id.booking_save_button).performClick();
        driver.settle();
        assertTrue(form.isFinishing());
        driver.next();

        // back on the home screen, which reloads its daily list; a bookings request asked for while
        // the home's is under way is turned away (VolleyManager.checkActiveRequest)
        navigation.onBackPressed();
        driver.settle();
        openMenuEntry(driver, navigation, "My bookings");
        assertTrue(content(navigation) instanceof BookingsFragment);
        // Polls, since the list fills only after its request has answered.
        AppRule.waitFor(() -> AppDriver.visibleTexts(navigation).containsAll(java.util.List.of("Upcoming", "Guided mountain hike")));

        ExpandableListView list = navigation.findViewById(R.id.bookings_list);
        // Position 0 is the Upcoming group header, so 1 is the booking under it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        driver.settle();
        assertTrue(content(navigation) instanceof BookingDetailsFragment);
        // Declining the booking returns to the list, where it now appears under Cancelled and no
        // Upcoming group is left.
        navigation.findViewById(R.id.booking_decline_button).performClick();
        driver.settle();
        assertTrue(content(navigation) instanceof BookingsFragment);
        assertTrue(AppDriver.visibleTexts(navigation).contains("Cancelled"));
        assertFalse(AppDriver.visibleTexts(navigation).contains("Upcoming"));
    }

    /** The confirm action of a booking's reminder opens the bookings, which confirm the booking. */
    @Test
    public void theReminderActionConfirmsTheBooking() {
        Answers.newGuestCheckedIn("BIRCH");
        Answers<ActivityDetailsRestResponse> details = new Answers<>(CallbackType.ACTIVITY_GET);
        ActivitiesManager.instance().getActivity(TOMORROWS_HIKE, details);
        // The stored and the fetched activity answer in either order; the one not yet stored is null.
        details.successes(2);
        // Takes the answer that carries an activity, whichever came first.
        Activity hike = details.successes.stream().map(ActivityDetailsRestResponse::getActivity).filter(a -> a != null).findFirst().get();
        Answers<BookingResponse> created = new Answers<>(CallbackType.BOOKING_CREATE);
        // Books one participant at easy level for the hike's availability, the values its required
        // fields ask for.
        BookingsManager.instance().requestCreateBooking(hike.getAvailability().getAvailabilityId(), false,
                new HashMap<>(Map.of("participants", "1", "level", "easy")), new HashMap<>(), created);
        String code = created.success().getBooking().getCode();

        // getSavedIntent gives the intent that the action's PendingIntent would send, so starting
        // it does what tapping the action does.
        Intent action = shadowOf(new NotificationActionUtils.Action.BookingConfirm(code).getNotificationAction().getIntent()).getSavedIntent();
        AppDriver driver = new AppDriver(BaseNavigationActivity.class, action);
        driver.settle();

        // Drops the bookings the manager holds, so the check reads the list as requested now.
        BookingsManager.instance().clearCache();
        Answers<BookingsListResponse> list = new Answers<>(CallbackType.BOOKINGS_GET_ALL);
        BookingsManager.instance().requestAllBookings(list);
        Booking<BookableContent> booking = list.success().getBookingsGroups().get(0).getBookings().get(0);
        assertEquals(code, booking.getCode());
        // A confirmed booking no longer has a time at which to ask for confirmation.
        assertNull(booking.getAskForConfirmationAt());
    }
}
