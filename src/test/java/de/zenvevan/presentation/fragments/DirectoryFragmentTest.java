package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** The directory tab: the hotel's folders, a folder's nodes and a page's details. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    private static Fragment pane(BaseNavigationActivity navigation, int pane) {
        return navigation.getSupportFragmentManager().findFragmentById(pane);
    }

    private static List<String> rows(Fragment level) {
        ListView list = level.requireView().findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((DirectoryContent) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static void tap(AppDriver driver, Fragment level, String title) {
        ListView list = level.requireView().findViewById(R.id.listView);
        int row = rows(level).indexOf(title);
        list.performItemClick(list.getChildAt(row), row, row);
        driver.settle();
    }

    @Test
    public void theHotelLinkShowsTheFoldersAndAFolderOpensItsPage() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/directory")));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        Fragment root = pane(navigation, R.id.left_pane_content);
        assertEquals(List.of("Hotel information", "Spa & wellness", "Golf tee times"), rows(root));

        tap(driver, root, "Hotel information");
        Fragment folder = pane(navigation, R.id.left_pane_content);
        assertEquals(List.of("Welcome", "Breakfast times", "Lake webcam", "House rules", "Apple strudel"), rows(folder));

        tap(driver, folder, "Breakfast times");
        View page = pane(navigation, R.id.right_pane_content).requireView();
        assertEquals("Breakfast times", ((TextView) page.findViewById(R.id.customTitleToolBar)).getText().toString());
    }
}
