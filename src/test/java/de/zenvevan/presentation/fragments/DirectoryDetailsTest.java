/*
 * Checks the directory's three detail screens, opened from GlobalSearch limited to the directory
 * scope. A recipe is rendered as HTML with its stylesheet written next to it, a website is loaded
 * from the app's files, and a document's Download button queues a DownloadManager request into the
 * app's external Downloads directory. The open helper types a query, taps the first result and
 * waits until the right pane holds the expected fragment class.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import de.zenvevan.R;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.search.GlobalSearch;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.utils.Utils;

/** The details screens of the directory's recipes, websites and documents, opened from the directory's search. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryDetailsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * With submit set to false, setQuery only changes the text. The first group's first child, at
     * packed position (0, 0), is turned into a flat list position and clicked with no row view.
     * The wait checks only the class of the right pane's fragment, and the three screens opened in
     * turn each have a different class.
     */
    private static <T extends Fragment> T open(GlobalSearch search, String query, Class<T> screen) {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(query, false);
        ExpandableListView results = search.findViewById(R.id.search_results_list);
        results.performItemClick(null, results.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        AppRule.waitFor(() -> screen.isInstance(search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content)));
        return screen.cast(search.getSupportFragmentManager().findFragmentById(R.id.right_pane_content));
    }

    @Test
    public void aRecipeAWebsiteAndADocumentOpenAndTheDocumentDownloadsIntoTheAppsFiles() {
        Answers.newGuestCheckedIn("BIRCH");
        AppDriver driver = new AppDriver(BaseNavigationActivity.class, new Intent());
        Bundle scope = new Bundle();
        scope.putString(GlobalSearch.SEARCH_SCOPE_EXTRA, "directory_search_scope");
        // GlobalSearch is started from the navigation activity with the directory scope in its
        // extras, and followTo then returns it.
        Utils.startClassActivityWithExtra(driver.followTo(BaseNavigationActivity.class), GlobalSearch.class, scope, true);
        GlobalSearch search = driver.followTo(GlobalSearch.class);

        ShadowWebView recipe = shadowOf((WebView) open(search, "strudel", DirectoryRecipeDetailsFragment.class).requireView().findViewById(R.id.webView));
        // The recipe's HTML arrives later than the fragment, so the test polls until
        // loadDataWithBaseURL has been called.
        AppRule.waitFor(() -> recipe.getLastLoadDataWithBaseURL() != null);
        assertTrue(recipe.getLastLoadDataWithBaseURL().data, recipe.getLastLoadDataWithBaseURL().data
                .matches("<html>.*href=\"recipe.css\".*<body><h1>Apple strudel</h1>.*</body></html>"));
        assertTrue(new File(recipe.getLastLoadDataWithBaseURL().baseUrl.substring("file://".length()), "recipe.css").isFile());

        View website = open(search, "webcam", DirectoryWebsiteDetailsFragment.class).requireView();
        assertTrue(shadowOf((WebView) website.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/files/webcam.html"));
        assertEquals("Lake webcam", ((TextView) website.findViewById(R.id.customTitleToolBar)).getText().toString());

        View document = open(search, "house rules", DirectoryDocumentDetailsFragment.class).requireView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup buttons = document.findViewById(R.id.details_buttons_view);
        assertEquals("Download", ((TextView) buttons.getChildAt(0).findViewById(R.id.details_button_title)).getText().toString());
        buttons.getChildAt(0).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) search.getSystemService(Context.DOWNLOAD_SERVICE));
        // The single tap must queue exactly one request, whose destination is house-rules.pdf in
        // the app-specific external Downloads directory rather than a shared folder.
        assertEquals(1, downloads.getRequestCount());
        String destination = shadowOf(downloads.getRequest(0)).getDestination().getPath();
        assertEquals(new File(search.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "house-rules.pdf").getPath(), destination);
    }
}
