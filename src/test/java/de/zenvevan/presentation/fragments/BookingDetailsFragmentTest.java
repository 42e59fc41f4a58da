/*
 * Books activities through the managers using the web service answers, then shows a booking in the
 * navigation activity's details fragment and checks that it can be confirmed or cancelled. book
 * creates a booking and reads it back through bookingOf, which clears the bookings cache and
 * searches the fresh list by title and period. showDetailsOf places the booking's details in the
 * navigation's content. After the confirm or cancel click, both tests wait until the details leave
 * the content pane before they read the booking's new state.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.database.managers.DBLocalScheduledNotification;
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The seed's hike (102, asks for confirmation) and yoga (101) on the next day. */
    private static final long TOMORROWS_HIKE = Answers.occurrenceId(102, 1, "09:00");
    private static final long TOMORROWS_YOGA = Answers.occurrenceId(101, 1, "07:30");

    /** Books the activity as the guest, with the form's fields; returns the booking as the bookings list gives it. */
    private static Booking<BookableContent> book(long activityId, Map<String, String> fields) {
        Answers<ActivityDetailsRestResponse> details = new Answers<>(CallbackType.ACTIVITY_GET);
        // The activity is needed for its availability id and title; its answers are collected
        // through the ACTIVITY_GET callback type.
        ActivitiesManager.instance().getActivity(activityId, details);
        // The stored and the fetched activity answer in either order; the one not yet stored is null.
        details.successes(2);
        // Takes the first answer that carries an activity, since the other one may be null.
        Activity activity = details.successes.stream().map(ActivityDetailsRestResponse::getActivity).filter(a -> a != null).findFirst().get();
        Answers<BookingResponse> created = new Answers<>(CallbackType.BOOKING_CREATE);
        // The availability id names what is booked; the fields are copied into a new HashMap, and
        // the second map is left empty.
        BookingsManager.instance().requestCreateBooking(activity.getAvailability().getAvailabilityId(), false,
                new HashMap<>(fields), new HashMap<>(), created);
        created.success();
        // The new booking is read back from the bookings list under Upcoming.
        return bookingOf(activity.getTitle(), "Upcoming");
    }

    private static Booking<BookableContent> bookingOf(String title, String period) {
        // Clearing the cache first makes each look-up ask for the list again, so changes made by
        // confirming or cancelling are seen.
        BookingsManager.instance().clearCache();
        Answers<BookingsListResponse> list = new Answers<>(CallbackType.BOOKINGS_GET_ALL);
        BookingsManager.instance().requestAllBookings(list);
        for (BookingsGroup group : list.success().getBookingsGroups()) {
            for (Booking<BookableContent> booking : group.getBookings()) {
                // Returns the first booking with this title in the group titled with the period,
                // or null when there is none; the tests assert on both outcomes.
                if (group.getTitle().equals(period) && booking.getBookable().getTitle().equals(title)) return booking;
            }
        }
        return null;
    }

    /** The main navigation shows the booking's details in the place of its content, as the home screen opens them. */
    private static View showDetailsOf(Booking<BookableContent> booking, BaseNavigationActivity navigation) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        AppRule.waitFor(() -> appMenu.getCount() > 0);
        BookingDetailsFragment details = BookingDetailsFragment.newInstance(booking);
        navigation.changeScreenContent(details, true);
        // The booking is handed over whole, so the fragment only has to resume.
        AppRule.waitFor(details::isResumed);
        return details.requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookingAndConfirmsIt() {
        Answers.newGuestCheckedIn("BIRCH");
        // The hike asks for confirmation, so its booking carries a time at which to ask.
        Booking<BookableContent> booking = book(TOMORROWS_HIKE, Map.of("participants", "2", "level", "easy"));
        assertNotNull(booking.getAskForConfirmationAt());
        BaseNavigationActivity navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();

        View details = showDetailsOf(booking, navigation);

        assertEquals("Guided mountain hike", text(details, R.id.booking_details_title));
        assertEquals("Main house", text(details, R.id.booking_details_place));
        assertEquals("Booking code: " + booking.getCode(), text(details, R.id.booking_details_code));
        // With a confirmation to give, the confirm layout is shown and the cancel button is
        // hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.booking_confirmation_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.booking_cancel_button).getVisibility());

        details.findViewById(R.id.booking_confirm_button).performClick();

        // Confirming closes the details, and the reloaded booking then has no confirmation time.
        AppRule.waitFor(() -> !(navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content) instanceof BookingDetailsFragment));
        assertNull(bookingOf("Guided mountain hike", "Upcoming").getAskForConfirmationAt());
    }

    /**
     * A booking without a confirmation to give can be cancelled, and then lists among the cancelled ones; its
     * reminder goes, and another booking's stays.
     */
    @Test
    public void aBookingThatNeedsNoConfirmationIsCancelled() {
        Answers.newGuestCheckedIn("BIRCH");
        // A second booking, activity 104 two days on, whose reminder must survive the cancel.
        Booking<BookableContent> tennis = book(Answers.occurrenceId(104, 2, "16:00"), Map.of("participants", "1"));
        Booking<BookableContent> booking = book(TOMORROWS_YOGA, Map.of("participants", "1", "mat", "true"));
        assertNull(booking.getAskForConfirmationAt());
        BaseNavigationActivity navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();

        View details = showDetailsOf(booking, navigation);
        // With no confirmation to give, the confirm layout is hidden and cancelling is offered.
        assertEquals(View.GONE, details.findViewById(R.id.booking_confirmation_layout).getVisibility());
        details.findViewById(R.id.booking_cancel_button).performClick();

        AppRule.waitFor(() -> !(navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content) instanceof BookingDetailsFragment));
        // The yoga must move from the Upcoming group to the Cancelled group.
        assertNotNull(bookingOf("Morning yoga", "Cancelled"));
        assertNull(bookingOf("Morning yoga", "Upcoming"));
        // Reminders change later, so the test waits until the tennis reminder is still there and
        // the yoga's has gone.
        AppRule.waitFor(() -> hasReminder(tennis) && !hasReminder(booking));
    }

    /**
     * A booking has a reminder when a stored schedule's payload description contains objectId=
     * followed by its code and a comma; the comma keeps a code such as 12 from matching 123.
     */
    private static boolean hasReminder(Booking<BookableContent> booking) {
        return new DBLocalScheduledNotification().loadAllSchedules().stream()
                .anyMatch(reminder -> reminder.getNotificationPayloadDescription().contains("objectId=" + booking.getCode() + ","));
    }
}
