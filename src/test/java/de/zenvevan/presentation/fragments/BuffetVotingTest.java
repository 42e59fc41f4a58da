/*
 * Drives the buffet voting end to end through the app's own screens on a tall 360 by 1400 dp
 * screen. A checked-in guest launches through DeepLinksActivity, opens the voting from the app
 * menu, votes through three pairs and reads the statistics. The public static helpers
 * openMenuEntry and assertShows find a menu entry by its exact title and check visible text by
 * substring, and content reads the fragment in the left pane. After each click, driver.settle()
 * runs before the screen is read.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;
import de.zenvevan.testing.Answers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BuffetVotingTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The guest opens the buffet voting from the app menu: the introduction shows the voting's
     * text, the guest votes through the pairs (superliking the first dish), the finished screen
     * thanks him, and the statistics show the server counted his votes.
     */
    @Test
    public void guestVotesThroughThePairsAndSeesTheStatistics() {
        Answers.newGuestCheckedIn("BIRCH");
        // Stored before the driver launches the app, so it is already in place at startup.
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        openMenuEntry(navigation, "Buffet voting");
        driver.settle();
        assertShows(navigation, "Choose tomorrow's buffet");
        assertShows(navigation, "Superlike a dish you love.");
        assertTrue(navigation.findViewById(R.id.buffet_vote_button).isEnabled());

        // There are three pairs: the first gets a superlike on its first dish, and the second and
        // third get a plain pick of one dish each.
        navigation.findViewById(R.id.buffet_vote_button).performClick();
        driver.settle();
        assertTrue(AppDriver.visibleTexts(navigation).contains("Pair 1 of 3"));
        navigation.findViewById(R.id.buffet_item_1_superlike).performClick();
        driver.settle();
        assertTrue(AppDriver.visibleTexts(navigation).contains("Pair 2 of 3"));
        // Once the first pair has used the superlike, the label no longer shows on the second
        // pair, so the voting offers it only once.
        assertTrue(!AppDriver.visibleTexts(navigation).contains("Superlike"));
        navigation.findViewById(R.id.buffet_item_2).performClick();
        driver.settle();
        navigation.findViewById(R.id.buffet_item_1).performClick();
        driver.settle();
        assertTrue(content(navigation) instanceof BuffetVotingFinishedFragment);
        assertShows(navigation, "Thank you! The winning dishes are served tomorrow.");

        navigation.findViewById(R.id.buffet_statistics_button).performClick();
        driver.settle();
        // Three votes were cast, but only the top two rows are checked; the superlike on the first
        // pair also counted as Wiener schnitzel's win.
        assertShows(navigation, "1. Wiener schnitzel: 1 wins");
        assertShows(navigation, "2. Vegetable curry: 1 wins");
        navigation.findViewById(R.id.buffet_statistics_superlikes_tab).performClick();
        driver.settle();
        assertShows(navigation, "1. Wiener schnitzel: 1 superlikes");
    }

    /**
     * Scans every adapter entry and clicks the first whose title equals title exactly. The row
     * view given to performItemClick is built by the adapter with no convert view, because a
     * ListView holds child views only for rows that are laid out. With no match it fails with an
     * AssertionError naming the title.
     */
    public static void openMenuEntry(BaseNavigationActivity navigation, String title) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            NavigationItem item = (NavigationItem) appMenu.getAdapter().getItem(i);
            if (item.getActionableNavigationItem().getTitleString().equals(title)) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    public static void assertShows(android.app.Activity screen, String part) {
        List<String> texts = AppDriver.visibleTexts(screen);
        // Substring match, so a row such as "1. Wiener schnitzel: 1 wins" also satisfies a shorter
        // part; the failure message lists every visible text.
        assertTrue(part + " in " + texts, texts.stream().anyMatch(text -> text.contains(part)));
    }

    private static Fragment content(BaseNavigationActivity navigation) {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }
}
