/*
 * Drives the offers screen of a checked-in guest under Robolectric: each test starts the app from
 * a deep link or a main intent, reaches the navigation activity and reads the fragments in its
 * left and right panes. The helpers turn the expandable offers list into text and views. groups
 * renders each group as "title: names", cells collects the visible cells of each child row, and
 * cell finds one cell by its offer name so a test can click it. Tests compare these strings and
 * the toolbar titles, and check favourites through the favourites database and the toolbar's
 * favourite filter.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import de.zenvevan.R;
import de.zenvevan.data.favorite.FavoriteOfferWebsite;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.components.views.NoContentView;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.Answers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies real Android activities, fragments and views on the JVM, so clicks and
 * layout lookups run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Runs before each test, so every test starts with the same guest already checked in before
     * any activity is created.
     */
    @Before
    public void guestCheckedInToBirchwood() {
        // "BIRCH" is the value the seeded check-in is made with; the deep links below then address
        // the birchwood-lake host.
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    /**
     * The hotel link opens the offers in their groups; a folder opens its offers, an offer website
     * its page, whose favourite is kept, and an offer its details.
     */
    @Test
    public void hotelLinkShowsTheOfferGroupsAndEachKindOpens() {
        // DeepLinksActivity receives the offers link and hands over to the navigation activity,
        // which followTo returns for the pane lookups.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/offers")));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        // The left pane holds the list of offers; the right pane is only filled once an offer or
        // website is opened.
        OffersFragment offers = (OffersFragment) content(navigation, R.id.left_pane_content);
        // Worked example of the format: the "Featured offers" group holds one offer, "Spa day",
        // whose banderole is visible with "-20%"; the "All" group holds the folder "Dining" and
        // the offer "Late check-out", neither with a banderole.
        assertEquals(List.of("Featured offers: Spa day [-20%]", "All: Dining, Late check-out"), groups(offers));

        cell(offers, "Dining").performClick();
        // Settling lets the click's fragment change finish before the pane is read again.
        driver.settle();
        // The folder is a new OffersFragment in the same left pane, so it is fetched again rather
        // than reusing the earlier reference.
        OffersFragment folder = (OffersFragment) content(navigation, R.id.left_pane_content);
        assertEquals(List.of("Dining: Candle-light dinner, Wine shop"), groups(folder));
        assertEquals("Dining", title(folder));

        cell(folder, "Wine shop").performClick();
        driver.settle();
        // The website opens in the right pane, while the folder stays in the left pane for the
        // clicks that follow.
        OfferWebsiteDetailsFragment website = (OfferWebsiteDetailsFragment) content(navigation, R.id.right_pane_content);
        assertEquals("Wine shop", title(website));
        website.requireView().findViewById(R.id.favoriteFloatingActionButton).performClick();
        // The database is checked directly rather than the button's look, so this proves the
        // favourite was stored.
        assertTrue(DBFavoriteManager.isFavorite(FavoriteOfferWebsite.class, 4102));

        // The folder is still the left pane's fragment, so its cells can be clicked again; the
        // right pane is replaced by the offer's details.
        cell(folder, "Candle-light dinner").performClick();
        driver.settle();
        OfferDetailsFragment details = (OfferDetailsFragment) content(navigation, R.id.right_pane_content);
        assertEquals("Candle-light dinner", title(details));
    }

    /** A link to an offer inside a folder, as the home tiles have, opens the folder and then the offer. */
    @Test
    public void linkToAnOfferInAFolderOpensTheFolderThenTheOffer() {
        // The link names an offer after "/offers"; the assertions below expect the app to open the
        // offer's folder on the left and the offer itself on the right.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/offers/4101")));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        assertEquals("Dining", title(content(navigation, R.id.left_pane_content)));
        assertEquals("Candle-light dinner", title(content(navigation, R.id.right_pane_content)));
    }

    /** The favourites show only the kept offers; with none kept they say so. */
    @Test
    public void favouritesShowTheOffersKeptOnTheirDetails() {
        // A plain main intent carries no link, so the offers have to be reached through the app
        // menu.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // Scans every menu entry and clicks the one titled "Offers"; performItemClick needs a row
        // view, so the adapter builds one for that position. If no title matches, nothing is
        // clicked.
        for (int i = 0; i < appMenu.getCount(); i++) {
            if (((NavigationItem) appMenu.getItemAtPosition(i)).getActionableNavigationItem().getTitleString().equals("Offers")) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        driver.settle();
        OffersFragment offers = (OffersFragment) content(navigation, R.id.left_pane_content);
        // The favourite filter is an action of the fragment's own toolbar, not of the activity's
        // menu.
        Menu menu = ((Toolbar) offers.requireView().findViewById(R.id.toolbar_actionbar_title)).getMenu();
        // The first call turns the filter on; with nothing kept, the no-content view is shown and
        // its first child carries the message.
        menu.performIdentifierAction(R.id.action_list_favorite, 0);
        NoContentView noContent = offers.requireView().findViewById(R.id.no_content_view);
        assertEquals(View.VISIBLE, noContent.getVisibility());
        assertEquals("No favourites yet", ((TextView) noContent.getChildAt(0)).getText().toString());
        // Turns the filter off again, so cell can find "Late check-out" in the full list; with the
        // filter on, cell would throw.
        menu.performIdentifierAction(R.id.action_list_favorite, 0);

        cell(offers, "Late check-out").performClick();
        driver.settle();
        View details = content(navigation, R.id.right_pane_content).requireView();
        ViewGroup buttons = details.findViewById(R.id.details_buttons_view);
        // The details buttons share one title id, so the "Add to favourites" button is found by
        // its text.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.details_button_title);
            if (button.getText().toString().equals("Add to favourites")) {
                buttons.getChildAt(i).performClick();
            }
        }
        // Turning the filter on again now leaves exactly one group, "All", holding only the kept
        // offer.
        menu.performIdentifierAction(R.id.action_list_favorite, 0);
        assertEquals(List.of("All: Late check-out"), groups(offers));
    }

    /**
     * Fails the test at once when the pane is empty, so callers can cast the result without a null
     * check.
     */
    private static Fragment content(BaseNavigationActivity navigation, int pane) {
        Fragment fragment = navigation.getSupportFragmentManager().findFragmentById(pane);
        assertNotNull(fragment);
        return fragment;
    }

    /**
     * Works for any fragment whose view has the custom toolbar title; requireView throws if the
     * fragment has no view yet.
     */
    private static String title(Fragment fragment) {
        return ((TextView) fragment.requireView().findViewById(R.id.customTitleToolBar)).getText().toString();
    }

    /** Each group as "title: names", a banderole after its offer's name. */
    private static List<String> groups(OffersFragment offers) {
        ExpandableListView list = offers.requireView().findViewById(R.id.offers_expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            List<String> names = new ArrayList<>();
            for (View cell : cells(list, group)) {
                // The banderole text is appended in brackets only when it is visible, so "Spa day"
                // with "-20%" becomes "Spa day [-20%]".
                TextView banderole = cell.findViewById(R.id.offer_banderole);
                names.add(((TextView) cell.findViewById(R.id.offer_name)).getText()
                        + (banderole.getVisibility() == View.VISIBLE ? " [" + banderole.getText() + "]" : ""));
            }
            // The group header is built fresh with no view to reuse; its text, ": " and the joined
            // names give, for example, "Dining: Candle-light dinner, Wine shop".
            groups.add(((TextView) adapter.getGroupView(group, true, null, list)).getText() + ": " + String.join(", ", names));
        }
        return groups;
    }

    /**
     * Each child row is a ViewGroup holding several offer cells side by side; cells that are not
     * VISIBLE are skipped, so a row that shows fewer cells adds only the ones shown.
     */
    private static List<View> cells(ExpandableListView list, int group) {
        List<View> cells = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int row = 0; row < adapter.getChildrenCount(group); row++) {
            ViewGroup rowView = (ViewGroup) adapter.getChildView(group, row, false, null, list);
            for (int column = 0; column < rowView.getChildCount(); column++) {
                if (rowView.getChildAt(column).getVisibility() == View.VISIBLE) {
                    cells.add(rowView.getChildAt(column));
                }
            }
        }
        return cells;
    }

    /**
     * Returns the first cell, in group and row order, whose name equals the given one exactly, so
     * a name that appears twice yields its earliest cell.
     */
    private static View cell(OffersFragment offers, String name) {
        ExpandableListView list = offers.requireView().findViewById(R.id.offers_expandable_list_view);
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            for (View cell : cells(list, group)) {
                if (((TextView) cell.findViewById(R.id.offer_name)).getText().toString().equals(name)) {
                    return cell;
                }
            }
        }
        // The message lists every group as groups renders it, to show what the list held when the
        // name was missing.
        throw new AssertionError(name + " not in " + groups(offers));
    }
}
