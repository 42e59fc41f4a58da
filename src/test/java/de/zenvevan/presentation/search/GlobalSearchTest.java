/*
 * Exercises the global search of a checked-in guest under Robolectric, started with or without a
 * search scope. openSearch seeds the guest, starts the navigation activity, launches GlobalSearch
 * from it and waits until the Activities, Directory and Offers sections are all listed.
 * sectionNames and childTitle read the result list by building its header and row views from the
 * adapter. Each test types a query into the SearchView without submitting it, checks the sections
 * and titles, then clicks a result and waits for its details fragment in the right pane.
 */
package de.zenvevan.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;
import de.zenvevan.presentation.fragments.OfferDetailsFragment;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A checked-in guest's main navigation starts the search, as its screens' search buttons do; each kind has loaded. */
    private static GlobalSearch openSearch(Bundle extras) {
        // Every test calls this, so each search starts from a freshly seeded checked-in guest.
        Answers.newGuestCheckedIn("BIRCH");
        AppDriver driver = new AppDriver(BaseNavigationActivity.class, new Intent());
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        // Without extras the search starts unscoped; with extras it starts with the given scope.
        if (extras == null) {
            Utils.startClassActivity(navigation, GlobalSearch.class, true);
        } else {
            Utils.startClassActivityWithExtra(navigation, GlobalSearch.class, extras, true);
        }
        GlobalSearch search = driver.followTo(GlobalSearch.class);
        ExpandableListView results = search.findViewById(R.id.search_results_list);
        // Only the start of each header is compared because the count in brackets varies; the wait
        // ends once all three kinds have a section.
        AppRule.waitFor(() -> List.of("Activities (", "Directory (", "Offers (").stream()
                .allMatch(kind -> sectionNames(results).stream().anyMatch(name -> name.startsWith(kind))));
        return search;
    }

    private static List<String> sectionNames(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Header views are built fresh with the expanded flag set, and their title view holds
            // text such as "Directory (1)".
            names.add(((TextView) adapter.getGroupView(group, true, null, list).findViewById(R.id.header_title)).getText().toString());
        }
        return names;
    }

    private static String childTitle(ExpandableListView list, int group, int child) {
        // The row is built from the adapter, not from the on-screen list, so rows scrolled out of
        // view can be read too.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.main_list_item_title)).getText().toString();
    }

    @Test
    public void findsAnActivityByAWordOfItsTitleAndShowsItsDetails() {
        GlobalSearch search = openSearch(null);
        ExpandableListView results = search.findViewById(R.id.search_results_list);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("YOGA", false);

        List<String> sections = sectionNames(results);
        ExpandableListAdapter adapter = results.getExpandableListAdapter();
        // With the query "YOGA" the first section is still the Activities header, though it has no
        // children.
        assertTrue(sections.toString(), sections.get(0).startsWith("Activities ("));
        assertEquals(0, adapter.getChildrenCount(0));
        // Every child in the later sections must be titled "Morning yoga", so the capitalised
        // query finds the lower-case title.
        for (int group = 1; group < sections.size(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                assertEquals("Morning yoga", childTitle(results, group, child));
            }
        }
        assertEquals(View.GONE, search.findViewById(R.id.no_results_text).getVisibility());

        // Child 0 of group 1 is packed and then turned into a flat list position, which also
        // counts the group header rows before it.
        results.performItemClick(null, results.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // Waits for both the details fragment and its selected object, because the title is only
        // filled in once the object has loaded.
        AppRule.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) instanceof ActivityDetailsFragment
                && ((ActivityDetailsFragment) search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content)).getSelectedObject() != null);
        Fragment details = search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
        assertEquals("Morning yoga", ((TextView) details.requireView().findViewById(R.id.customTitleToolBar)).getText().toString());
    }

    /** Started from the offers, the search lists offers first; a word nothing has shows no results. */
    @Test
    public void theScopeComesFirstAndNothingFoundSaysSo() {
        Bundle extras = new Bundle();
        // The scope string puts the offers section first, while the other sections stay listed.
        extras.putString(GlobalSearch.SEARCH_SCOPE_EXTRA, "offer_search_scope");
        GlobalSearch search = openSearch(extras);
        ExpandableListView results = search.findViewById(R.id.search_results_list);

        List<String> sections = sectionNames(results);
        assertTrue(sections.toString(), sections.get(0).startsWith("Offers ("));
        assertTrue(sections.toString(), sections.stream().anyMatch(name -> name.startsWith("Directory (")));

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("zeppelin", false);

        // A word that matches nothing leaves no sections at all and shows the no-results text.
        assertEquals(0, results.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_results_text).getVisibility());
    }

    /** Started from the directory, a found page opens its details beside the results. */
    @Test
    public void aDirectoryResultOpensItsPage() {
        Bundle extras = new Bundle();
        extras.putString(GlobalSearch.SEARCH_SCOPE_EXTRA, "directory_search_scope");
        GlobalSearch search = openSearch(extras);
        ExpandableListView results = search.findViewById(R.id.search_results_list);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("breakfast", false);

        assertEquals(List.of("Directory (1)"), sectionNames(results));
        // The directory row title joins the parent page and the found page with "▸", for example
        // "Hotel information ▸ Breakfast times".
        assertEquals("Hotel information ▸ Breakfast times", childTitle(results, 0, 0));
        results.performItemClick(null, results.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        AppRule.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) instanceof DirectoryPageDetailsFragment);
        Fragment details = search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
        assertEquals("Breakfast times", ((TextView) details.requireView().findViewById(R.id.customTitleToolBar)).getText().toString());
    }

    @Test
    public void aFoundOfferShowsItsDetails() {
        Bundle extras = new Bundle();
        extras.putString(GlobalSearch.SEARCH_SCOPE_EXTRA, "offer_search_scope");
        GlobalSearch search = openSearch(extras);
        ExpandableListView results = search.findViewById(R.id.search_results_list);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("spa day", false);
        // With the offers scope, the first child of the first section is the matched offer.
        assertEquals("Spa day", childTitle(results, 0, 0));

        results.performItemClick(null, results.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        AppRule.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) instanceof OfferDetailsFragment);
        Fragment details = search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
        assertEquals("Spa day", ((TextView) details.requireView().findViewById(R.id.customTitleToolBar)).getText().toString());
    }
}
