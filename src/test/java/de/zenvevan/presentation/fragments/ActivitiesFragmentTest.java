/*
 * Opens the hotel's activities link through the deep-link activity and checks the activities list
 * in the navigation's left pane, with an activity's details in the right pane. The before method
 * waits until the left pane holds an ActivitiesFragment that lists at least one title, then keeps
 * that fragment. The helpers look up the list again from the left pane on every call, so after
 * each click they read the current state. Rows are addressed by flat list position, which is a
 * day's section position, plus one for its header row, plus the row's index within that day. The
 * tests cover jumping to a day, filtering by an interest bubble, and marking a favourite that gets
 * a reminder.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.ActivitiesGroup;
import de.zenvevan.data.Activity;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.components.adapters.ActivitiesListAdapter;
import de.zenvevan.services.database.managers.DBLocalScheduledNotification;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.NotificationUtils;

/** The activities tab: the seed's programme by day, its date strip, interest bubbles, favourites and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    private AppDriver driver;
    private BaseNavigationActivity navigation;
    private ActivitiesFragment activities;

    @Before
    public void hotelLinkOpensTheActivitiesTab() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        // A VIEW intent with the app's own scheme that must lead to the navigation activity
        // showing the activities content.
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/activities")));
        navigation = driver.followTo(BaseNavigationActivity.class);
        // The fragment fills its list later, so waiting for the fragment alone could leave
        // titles() empty.
        AppRule.waitFor(() -> content() instanceof ActivitiesFragment && titles().size() > 0);
        activities = (ActivitiesFragment) content();
    }

    @Test
    public void listsTheActivitiesByDayAndTheDateStripJumpsToADay() {
        ActivitiesListAdapter adapter = adapter();
        // More than two days, so that position 2 exists in the date strip.
        assertTrue(adapter.getGroupCount() > 2);
        assertTrue(titles().containsAll(List.of("Morning yoga", "Sauna ritual", "Lido on the lake")));
        RecyclerView days = activities.requireView().findViewById(R.id.date_picker_recycler_view);
        // The date strip has one item for each day group of the list.
        assertEquals(adapter.getGroupCount(), days.getAdapter().getItemCount());

        // Clicking the third day must select that group and bring its first row to the top.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.settle();
        ActivitiesGroup third = adapter.getDataSet().get(2);
        assertTrue(third.isSelected());
        // With no selected item the list returns a negative position, so the first visible
        // position is used instead; either must be the third section's header position plus one,
        // which is its first activity row.
        assertEquals(adapter.computeSectionPositions().get(2) + 1, list().getSelectedItemPosition() < 0
                ? list().getFirstVisiblePosition() : list().getSelectedItemPosition());

        // Tapping that row opens its activity in the details pane, which loads later; the shown
        // activity must be the third day's first one.
        tapRow(adapter.computeSectionPositions().get(2) + 1);
        ActivityDetailsFragment details = (ActivityDetailsFragment) detailsPane();
        AppRule.waitFor(() -> details.getSelectedObject() != null);
        assertEquals(third.getActivities().get(0).getObjectId(), details.getSelectedObject().getObjectId());
    }

    @Test
    public void anInterestBubbleNarrowsTheListToItsGroup() {
        RecyclerView bubbles = activities.requireView().findViewById(R.id.filters_recycler_view);
        assertEquals(View.VISIBLE, bubbles.getVisibility());
        // This bubble narrows the list to its group: the sauna stays, while the yoga and the lido
        // go.
        bubbles.findViewHolderForAdapterPosition(2).itemView.performClick();   // Wellness
        AppRule.waitFor(() -> !titles().contains("Morning yoga"));
        assertTrue(titles().contains("Sauna ritual"));
        assertFalse(titles().contains("Lido on the lake"));

        // Clicking the same bubble again clears the filter, so the yoga comes back.
        bubbles.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRule.waitFor(() -> titles().contains("Morning yoga"));
    }

    @Test
    public void aFavouriteFromTheListGetsItsReminderAndTheSwitchTurnsRemindersOff() {
        // The yoga's row on day index 1, the second day.
        tapRow(flatPositionOf("Morning yoga", 1));
        ActivityDetailsFragment details = (ActivityDetailsFragment) detailsPane();
        AppRule.waitFor(() -> details.getSelectedObject() != null);
        // After the favourite is added from the details pane, switching the list to favourites
        // must leave only the yoga.
        clickButton(details.requireView(), "Add to favourites");
        driver.settle();

        Toolbar toolbar = activities.requireView().findViewById(R.id.toolbar_actionbar_title);
        toolbar.getMenu().performIdentifierAction(R.id.action_list_favorite, 0);
        driver.settle();
        assertEquals(List.of("Morning yoga"), titles());
        // The switch sits somewhere inside the notification view, so findSwitch searches for it;
        // its parent must be shown and the switch on, with one favourite reminder stored.
        SwitchCompat reminders = findSwitch(activities.requireView().findViewById(R.id.notification_switch_view));
        assertEquals(View.VISIBLE, ((View) reminders.getParent()).getVisibility());
        assertTrue(reminders.isChecked());
        assertEquals(1, reminders().size());

        // Turning the switch off clears the preference for reminders of favourite activities.
        reminders.performClick();

        assertFalse(PreferencesManager.Companion.instance().isScheduleFavoriteActivitiesEnabled());
    }

    /**
     * Every stored schedule in the favourite activities category.
     */
    private static List<de.zenvevan.data.notifications.LocalScheduledNotification> reminders() {
        return new DBLocalScheduledNotification().loadAllSchedules(NotificationUtils.Category.FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION);
    }

    /**
     * The fragment in the left pane, which holds the list.
     */
    private androidx.fragment.app.Fragment content() {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }

    /**
     * The fragment in the right pane, which shows an activity's details.
     */
    private androidx.fragment.app.Fragment detailsPane() {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
    }

    private ExpandableListView list() {
        return content().requireView().findViewById(R.id.activities_expandable_list_view);
    }

    private void tapRow(int position) {
        // Builds the row's view from the adapter and passes it with the click, as a tap would; the
        // row id passed is 0.
        list().performItemClick(list().getAdapter().getView(position, null, list()), position, 0);
        driver.settle();
    }

    private ActivitiesListAdapter adapter() {
        // The list's adapter is expected to be an ActivitiesListAdapter, so the cast fails the
        // test if it is not.
        return (ActivitiesListAdapter) list().getExpandableListAdapter();
    }

    /** The titles of the listed activities, day after day. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Returns an empty list while another fragment fills the left pane or the list has no
        // adapter yet, so the waits can poll it before the list is ready.
        if (!(content() instanceof ActivitiesFragment) || list().getExpandableListAdapter() == null) {
            return titles;
        }
        for (ActivitiesGroup group : adapter().getDataSet()) {
            for (Activity activity : group.getActivities()) {
                titles.add(activity.getTitle());
            }
        }
        return titles;
    }

    /** The flat list position of the title's row on the given day (0 is the first). */
    private int flatPositionOf(String title, int day) {
        List<Activity> rows = adapter().getDataSet().get(day).getActivities();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getTitle().equals(title)) {
                // Example: if day 1's section starts at flat position 5 and the title is its third
                // row (index 2), the result is 5 + 1 + 2 = 8.
                return adapter().computeSectionPositions().get(day) + 1 + i;
            }
        }
        // Fails the test when the title is not listed on that day.
        throw new AssertionError(title + " not on day " + day);
    }

    /**
     * Clicks the details button whose title text equals the given title, and fails the test if no
     * button has it.
     */
    private static void clickButton(View details, String title) {
        android.view.ViewGroup buttons = details.findViewById(R.id.details_buttons_view);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (title.equals(((android.widget.TextView) button.findViewById(R.id.details_button_title)).getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + title);
    }

    /**
     * Depth-first search for the first SwitchCompat at or under the view; returns null when there
     * is none.
     */
    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = findSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
