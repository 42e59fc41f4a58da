/*
 * Robolectric tests open the activities filter through a deep link into the hotel's activities.
 * They then check the hour range, my interests, the places list and the credential form of
 * CaddieRegistrationActivity. The @Before method checks in a guest and sets the tracking flag
 * before every test. openFilter sets driver and navigation, which titles reads, so titles works
 * only after openFilter has run. titles returns an empty list whenever the left pane holds
 * anything but the ActivitiesFragment, so waitFor conditions can poll it while the screens change.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.edmodo.rangebar.RangeBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.ActivitiesGroup;
import de.zenvevan.data.Activity;
import de.zenvevan.data.Interest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.adapters.ActivitiesListAdapter;
import de.zenvevan.presentation.components.adapters.FilterPlacesListAdapter;
import de.zenvevan.presentation.fragments.ActivitiesFragment;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** The activities filter, my interests and the PC CADDIE login, as Harbour City's guest reaches them. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private AppDriver driver;
    /**
     * Kept so that titles can read the activities list after the filter screen has closed.
     */
    private BaseNavigationActivity navigation;

    @Before
    public void guestCheckedInToHarbourCity() {
        Answers.newGuestCheckedIn("HARBOUR");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    @Test
    public void anHourRangeNarrowsTheActivities() {
        FilterActivity filter = openFilter();
        RangeBar hours = filter.findViewById(R.id.hoursSeekBar).findViewById(R.id.rangeBar);
        // The indices count half hours: 36 × 30 minutes is 18:00, and 48 × 30 minutes is 24:00.
        hours.setThumbIndices(36, 48);   // 18:00 to midnight
        tapMenu(filter, R.id.action_done);
        assertFalse(driver.next());

        // The list changes after the filter closes, so waitFor polls until the walking tour is
        // gone. The evening activity inside the range must still be listed.
        AppRule.waitFor(() -> !titles().contains("Old town walking tour"));
        assertTrue(titles().contains("Fado evening"));
    }

    @Test
    public void myInterestsAreSavedToTheServer() throws Exception {
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.my_interests_layout).performClick();
        MyInterests interests = driver.followTo(MyInterests.class);
        ExpandableListView list = interests.findViewById(R.id.interests_list);
        // The interests list fills after the screen opens, so the test waits for its single group
        // before reading a child view.
        AppRule.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // the City group's second interest, Music
        CheckBox music = list.getExpandableListAdapter().getChildView(0, 1, true, null, list).findViewById(R.id.checkBox);
        // The click toggles Music. Done must both finish the screen and send the choice on, which
        // the request below reads back.
        music.performClick();
        tapMenu(interests, R.id.action_done);
        driver.settle();
        assertTrue(interests.isFinishing());

        // The server is asked directly for this user's interests, using the stored token. The
        // answer is the assertion's message, so a failure shows the whole body.
        String token = PreferencesManager.Companion.instance().getUserToken();
        try (InputStream in = new URL("http://127.0.0.1:8765/api/en/v2/users/" + token + "/interests").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"Music\"") && !answer.contains("Sightseeing"));
        }
    }

    /** Select all marks the list only: left without done, the stored interests stay as they were. */
    @Test
    public void selectAllLeftWithoutDoneStoresNothing() {
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.my_interests_layout).performClick();
        MyInterests interests = driver.followTo(MyInterests.class);
        ExpandableListView list = interests.findViewById(R.id.interests_list);
        AppRule.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Select all checks every box, as the Music row confirms. onBackPressed then leaves the
        // screen without done.
        tapMenu(interests, R.id.action_select_all);
        CheckBox music = list.getExpandableListAdapter().getChildView(0, 1, true, null, list).findViewById(R.id.checkBox);
        assertTrue(music.isChecked());
        interests.onBackPressed();
        driver.settle();

        // The stored interests of group 0 are not all checked, so select all changed only the list
        // on screen and not the database.
        assertFalse(new DBInterests().getAllInterestsGroups().get(0).getInterests().stream().allMatch(Interest::isChecked));
    }

    /** A place changed and then scrolled out and back (its row bound again) still counts as a change. */
    @Test
    public void aChangedPlaceStaysChangedWhenItsRowIsBoundAgain() {
        FilterActivity filter = openFilter();
        ListView places = filter.findViewById(R.id.listView);
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has header or
        // footer views. The places adapter is unwrapped so that isChanged can be asked.
        FilterPlacesListAdapter adapter = (FilterPlacesListAdapter) ((android.widget.HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter();
        android.view.View row = adapter.getView(0, null, places);
        ((CheckBox) row.findViewById(R.id.checkBox)).performClick();
        assertTrue(adapter.isChanged());
        // Passing the same row back as convertView rebinds it, as scrolling would. The change flag
        // must survive that rebind.
        adapter.getView(0, row, places);
        assertTrue(adapter.isChanged());
    }

    @Test
    public void pcCaddieCredentialsAreCheckedAndKept() {
        // This screen is built directly with Robolectric, not reached through the driver or a deep
        // link.
        CaddieRegistrationActivity caddie = Robolectric.buildActivity(CaddieRegistrationActivity.class).setup().get();
        EditText email = caddie.findViewById(R.id.emailEditText);
        EditText password = caddie.findViewById(R.id.passwordEditText);

        // There are three submissions. Empty fields get the fill-in message, an address without an
        // @ gets the e-mail message, and a valid address finishes the screen. waitFor polls
        // because finishing only follows that last check.
        tapMenu(caddie, R.id.action_done);
        assertEquals("Please fill in all fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        email.setText("golf-at-example.org");
        password.setText("birdie");
        tapMenu(caddie, R.id.action_done);
        assertEquals("Please enter a valid e-mail address.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        email.setText("golf@example.org");
        tapMenu(caddie, R.id.action_done);
        AppRule.waitFor(caddie::isFinishing);
        // The flag is set, and both values are kept in preferences exactly as they were typed.
        assertTrue(PreferencesManager.Companion.instance().isPCCaddieConfigured());
        assertEquals("golf@example.org", PreferencesManager.Companion.instance().getPcCaddieUserEmail());
        assertEquals("birdie", PreferencesManager.Companion.instance().getPcCaddiePassword());
    }

    private FilterActivity openFilter() {
        // The deep link opens straight into the activities of the hotel, and the wait holds until
        // both test activities are listed.
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://harbour-city/activities")));
        navigation = driver.followTo(BaseNavigationActivity.class);
        AppRule.waitFor(() -> titles().contains("Old town walking tour") && titles().contains("Fado evening"));
        ActivitiesFragment activities = (ActivitiesFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
        Toolbar toolbar = activities.requireView().findViewById(R.id.toolbar_actionbar_title);
        // The filter action must be visible in the activities fragment's own toolbar before it is
        // triggered by its id.
        assertTrue(toolbar.getMenu().findItem(R.id.action_filter).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        return driver.followTo(FilterActivity.class);
    }

    /**
     * Runs a toolbar menu item by id, as a tap would. It works for any screen whose toolbar
     * carries the id toolbar_actionbar_title.
     */
    private static void tapMenu(android.app.Activity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar_actionbar_title);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Collects the titles of every group's activities, in group order.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        if (!(navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content) instanceof ActivitiesFragment)) {
            return titles;
        }
        ExpandableListView list = navigation.findViewById(R.id.activities_expandable_list_view);
        for (ActivitiesGroup group : ((ActivitiesListAdapter) list.getExpandableListAdapter()).getDataSet()) {
            for (Activity activity : group.getActivities()) {
                titles.add(activity.getTitle());
            }
        }
        return titles;
    }
}
