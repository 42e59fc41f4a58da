/*
 * Tests the directory tab of the main navigation. The root lists the hotel's folders, a folder
 * opens its nodes in the left pane, and a page opens its details in the right pane. Back returns
 * through the levels, favourites and place filters narrow the lists, and a location at the hotel
 * adds a node. open sets the driver and navigation fields that the other helpers rely on, so each
 * test starts with it or sets both fields itself.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.ActivitiesGroup;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.FilterActivity;
import de.zenvevan.presentation.ParticipatingHotels;
import de.zenvevan.presentation.components.adapters.ActivitiesListAdapter;
import de.zenvevan.presentation.components.adapters.FilterPlacesListAdapter;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** The directory tab: the hotel's folders, a folder's nodes and a page's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DirectoryFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    private AppDriver driver;
    private BaseNavigationActivity navigation;

    private BaseNavigationActivity open(String link) {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        driver = new AppDriver(DeepLinksActivity.class, new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, link == null ? null : Uri.parse(link)));
        navigation = driver.followTo(BaseNavigationActivity.class);
        return navigation;
    }

    private void tapMenu(Fragment level, int itemId) {
        ((Toolbar) level.requireView().findViewById(R.id.toolbar_actionbar_title)).getMenu().performIdentifierAction(itemId, 0);
        driver.settle();
    }

    /** The view holding the text that reacts to a tap. */
    private static View tappable(View view, String text) {
        // Searches depth-first in child order; contentEquals compares characters, so styled text
        // matches too. From the matching TextView it climbs parents until one has a click
        // listener, because the label itself may not be the view that handles the tap. It returns
        // null when nothing in the subtree shows the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment pane(BaseNavigationActivity navigation, int pane) {
        return navigation.getSupportFragmentManager().findFragmentById(pane);
    }

    private static List<String> rows(Fragment level) {
        ListView list = level.requireView().findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        // Stops footer-count rows before the end, so a list of six rows with one footer yields
        // five titles. Every other item is expected to be a DirectoryContent.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((DirectoryContent) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static void tap(AppDriver driver, Fragment level, String title) {
        ListView list = level.requireView().findViewById(R.id.listView);
        // The row index is also used as the list's child index, which matches while the list shows
        // from its first row, as on this class's 1400 dp high screen.
        int row = rows(level).indexOf(title);
        list.performItemClick(list.getChildAt(row), row, row);
        driver.settle();
    }

    @Test
    public void theHotelLinkShowsTheFoldersAndAFolderOpensItsPage() {
        open("hotelguide://birchwood-lake/directory");
        Fragment root = pane(navigation, R.id.left_pane_content);
        // The assertion checks the order of the folders as well as which folders are present.
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(root));

        tap(driver, root, "Hotel information");
        Fragment folder = pane(navigation, R.id.left_pane_content);
        assertEquals(List.of("Welcome", "Breakfast times", "Lake webcam", "House rules", "Apple strudel"), rows(folder));

        tap(driver, folder, "Breakfast times");
        // A page node leaves the folder list in place; its details open in the right pane, and
        // that pane's toolbar title carries the node's title.
        View page = pane(navigation, R.id.right_pane_content).requireView();
        assertEquals("Breakfast times", ((TextView) page.findViewById(R.id.customTitleToolBar)).getText().toString());
    }

    /** Back from a page, a recipe, a website and a document opened one after another returns to the lists. */
    @Test
    public void backFromDetailsOpenedOneAfterAnotherReturnsToTheLists() {
        open("hotelguide://birchwood-lake/directory");
        tap(driver, pane(navigation, R.id.left_pane_content), "Hotel information");
        Fragment folder = pane(navigation, R.id.left_pane_content);
        // Five details are opened in turn from the same folder fragment, covering a page, a
        // recipe, a website and a document.
        for (String node : List.of("Welcome", "Breakfast times", "Apple strudel", "Lake webcam", "House rules")) {
            tap(driver, folder, node);
        }
        // Back is pressed until the root's "Spa & wellness" folder appears, at most six times:
        // five details plus the folder level. If the limit runs out, the final assertion fails.
        for (int back = 0; back < 6 && !rows(pane(navigation, R.id.left_pane_content)).contains("Spa & wellness"); back++) {
            navigation.onBackPressed();
            driver.settle();
        }
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(pane(navigation, R.id.left_pane_content)));
    }

    @Test
    public void theAppMenuEntryAndTheHomeTileOpenTheDirectory() {
        open(null);
        menu("Hotel A-Z");
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(pane(navigation, R.id.left_pane_content)));

        menu("Home");
        // The home page's tile is found by its label, and the nearest ancestor with a click
        // listener is clicked.
        tappable(pane(navigation, R.id.left_pane_content).requireView(), "Hotel A-Z").performClick();
        driver.settle();
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(pane(navigation, R.id.left_pane_content)));
    }

    /** At the hotel, Allow on the home's location card lets the spa folder show the close-proximity Sauna. */
    @Test
    public void allowingTheLocationOnTheHomesCardAtTheHotelShowsTheSaunaInTheSpaFolder() {
        Location atTheHotel = new Location(LocationManager.GPS_PROVIDER);
        atTheHotel.setLatitude(47.4472);
        atTheHotel.setLongitude(12.3926);
        // The position is simulated before open(null) launches the app.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(atTheHotel);
        open(null);
        navigation.findViewById(R.id.permission_card_button).performClick();
        // The permissions are granted after the card's button is clicked, and two driver.next()
        // calls follow before the card is checked for its Allow text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        driver.next();
        driver.next();
        assertFalse(AppDriver.visibleTexts(navigation).contains("Allow"));

        menu("Hotel A-Z");
        tap(driver, pane(navigation, R.id.left_pane_content), "Spa & wellness");
        // With the location at the hotel and the permission granted, the spa folder lists Sauna
        // after Massage.
        assertEquals(List.of("Massage", "Sauna"), rows(pane(navigation, R.id.left_pane_content)));
    }

    /**
     * Clicks every entry whose title equals title exactly, and settles once after the loop. If
     * none matches, nothing is clicked and no error is raised, so a following assertion is what
     * fails.
     */
    private void menu(String title) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        for (int i = 0; i < appMenu.getCount(); i++) {
            if (((NavigationItem) appMenu.getItemAtPosition(i)).getActionableNavigationItem().getTitleString().equals(title)) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        driver.settle();
    }

    @Test
    public void aPageMarkedAsFavouriteShowsAmongTheFavourites() {
        open("hotelguide://birchwood-lake/directory");
        Fragment root = pane(navigation, R.id.left_pane_content);
        tap(driver, root, "Spa & wellness");
        tap(driver, pane(navigation, R.id.left_pane_content), "Massage");
        // The favourite control on the page in the right pane is reached by its label, "Add to
        // favourites".
        tappable(pane(navigation, R.id.right_pane_content).requireView(), "Add to favourites").performClick();
        driver.settle();

        // The comparison is by identity, so it stops only when the very same root fragment
        // instance is back in the left pane, after at most three presses.
        for (int back = 0; back < 3 && pane(navigation, R.id.left_pane_content) != root; back++) {
            navigation.onBackPressed();
            driver.settle();
        }
        // The favourites action toggles: the first tap shows only the favourited node, Massage,
        // and the second tap restores the three folders.
        tapMenu(root, R.id.action_list_favorite);
        assertEquals(List.of("Massage"), rows(root));
        tapMenu(root, R.id.action_list_favorite);
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(root));
    }

    /**
     * After a first run through the hotel list, a place unticked on a folder's level narrows that folder, which keeps
     * its own nodes, and the activities; ticked again, it brings them back.
     */
    @Test
    public void aPlaceUntickedAfterTheHotelListNarrowsTheFolderAndTheActivitiesUntilTickedAgain() {
        // A new guest who has not checked in goes through the participating hotels' list instead
        // of a deep link, so driver and navigation are set here rather than by open.
        Answers.newGuest();
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        driver = new AppDriver(ParticipatingHotels.class, new Intent());
        ExpandableListView hotels = driver.followTo(ParticipatingHotels.class).findViewById(R.id.hotels_list);
        // The wait needs both an adapter and at least one group before the groups are walked.
        AppRule.waitFor(() -> hotels.getExpandableListAdapter() != null && hotels.getExpandableListAdapter().getGroupCount() > 0);
        for (int group = 0; group < hotels.getExpandableListAdapter().getGroupCount(); group++) {
            for (int row = 0; row < hotels.getExpandableListAdapter().getChildrenCount(group); row++) {
                // Each child row is built afresh from the adapter with no convert view, and its
                // first child is the cell that is clicked. Every cell named Birchwood Lake Hotel
                // gets a click, and the app then moves on to the navigation activity.
                View cell = ((ViewGroup) hotels.getExpandableListAdapter().getChildView(group, row, false, null, hotels)).getChildAt(0);
                if ("Birchwood Lake Hotel".contentEquals(((TextView) cell.findViewById(R.id.hotel_name)).getText())) cell.performClick();
            }
        }
        navigation = driver.followTo(BaseNavigationActivity.class);

        // Unticking Main house hides that place's nodes: of five rows, Welcome and Breakfast times
        // go and three remain. The wait polls only for Welcome, and settle runs before the exact
        // three-row list is compared.
        Fragment folder = toggleMainHouseInHotelInformation();
        AppRule.waitFor(() -> !rows(folder).contains("Welcome"));
        driver.settle();
        assertEquals(List.of("Lake webcam", "House rules", "Apple strudel"), rows(folder));
        // The place filter also reaches the activities tab, where Kids club: crafts disappears.
        assertFalse(activities().contains("Kids club: crafts"));

        // Ticking the same first row again restores the folder, which is read from a fresh folder
        // fragment reached through the menu.
        Fragment again = toggleMainHouseInHotelInformation();
        AppRule.waitFor(() -> rows(again).contains("Welcome"));
        assertTrue(activities().contains("Kids club: crafts"));
    }

    private Fragment toggleMainHouseInHotelInformation() {
        menu("Hotel A-Z");
        tap(driver, pane(navigation, R.id.left_pane_content), "Hotel information");
        Fragment folder = pane(navigation, R.id.left_pane_content);
        tapMenu(folder, R.id.action_filter);
        FilterActivity filter = driver.followTo(FilterActivity.class);
        ListView places = filter.findViewById(R.id.listView);
        // The filter's list wraps its adapter with header rows; unwrapping it makes index 0 the
        // first place rather than a header.
        FilterPlacesListAdapter adapter = (FilterPlacesListAdapter) ((HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter();
        ((CheckBox) adapter.getView(0, null, places).findViewById(R.id.checkBox)).performClick();   // Main house
        ((Toolbar) filter.findViewById(R.id.toolbar_actionbar_title)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // The returned folder is the fragment captured before the filter opened, and its rows are
        // read again once the filter is done.
        driver.next();
        return folder;
    }

    /** The titles of the activities tab, once it shows Morning yoga. */
    private List<String> activities() {
        menu("Activities");
        List<String> titles = new ArrayList<>();
        // Polls until Morning yoga appears, clearing the titles on each try so that a retry adds
        // no duplicates; a missing list view counts as empty. Morning yoga marks that the tab has
        // loaded, so a missing Kids club entry does not come from an empty list.
        AppRule.waitFor(() -> {
            titles.clear();
            ExpandableListView list = navigation.findViewById(R.id.activities_expandable_list_view);
            for (ActivitiesGroup group : list == null ? List.<ActivitiesGroup>of() : ((ActivitiesListAdapter) list.getExpandableListAdapter()).getDataSet()) {
                group.getActivities().forEach(activity -> titles.add(activity.getTitle()));
            }
            return titles.contains("Morning yoga");
        });
        return titles;
    }
}
