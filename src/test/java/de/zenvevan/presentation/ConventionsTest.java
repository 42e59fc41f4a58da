/*
 * Robolectric tests drive the convention screens as a guest of the app would. codeEntryFromTheMenu
 * checks a guest in, opens the Conventions entry of the app menu and returns the code entry
 * screen. enter types a code and submits it, and openTheConvention builds on both to reach the
 * first listed convention with its details. The driver field is set by codeEntryFromTheMenu or by
 * the start-up test, so any step that uses driver needs one of them to run first. The last test
 * points StandInServer at an edited copy of the seed so that the convention login shows at
 * start-up.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.ConventionDetailsFragment;
import de.zenvevan.services.database.managers.DBConvention;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.server.StandInServer;

/** The conventions: code entry of the app menu or the start, the list, a convention's activities and details, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class ConventionsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Each test sets this before use. JUnit makes a new instance of the class for every test, so
     * no driver carries over from one test to the next.
     */
    private AppDriver driver;

    @Test
    public void wrongCodeShowsItsErrorAndTheSeedCodeListsTheConvention() {
        ConventionEmpty entry = codeEntryFromTheMenu();

        // The dialog is looked up only after settle, and its message must name the rejected code
        // WRONG.
        enter(entry, "WRONG");
        driver.settle();
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("No convention has the code WRONG"));

        // The same entry screen takes a second code. SUMMIT is listed in the seed, so this time
        // the flow moves on to ConventionWithConventions instead of showing a dialog.
        enter(entry, "SUMMIT");
        ConventionWithConventions conventions = driver.followTo(ConventionWithConventions.class);
        assertTrue(AppDriver.visibleTexts(conventions).contains("Alpine hospitality summit"));
    }

    @Test
    public void aTapOnTheConventionShowsItsActivitiesAndDetails() {
        ConventionWithConventions conventions = openTheConvention();

        assertTrue(AppDriver.visibleTexts(conventions).contains("Keynote: hospitality in 2030"));
        // The details must sit in the right pane as a ConventionDetailsFragment, and the map label
        // from the string resources must be among the visible texts.
        assertTrue(conventions.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) instanceof ConventionDetailsFragment);
        assertTrue(AppDriver.visibleTexts(conventions).contains(conventions.getString(R.string.map)));
    }

    @Test
    public void signOutRemovesTheConvention() {
        ConventionWithConventions conventions = openTheConvention();

        // clickMenuItem reports whether the item was handled, so this assertion also proves that
        // the check-out action exists in the menu.
        assertTrue(shadowOf(conventions).clickMenuItem(R.id.action_check_out));
        driver.settle();

        assertTrue(conventions.isFinishing());
        // The screen closing is not enough: the database must also be left with no user
        // conventions.
        assertEquals(0, new DBConvention().getUserConventions().size());
    }

    /** A convention app starts at the code entry, which logs in with the automatic check-in code. */
    @Test
    public void aConventionAppStartsAtTheCodeEntryAndChecksInWithTheAutomaticCode() throws Exception {
        // Two values in a temporary copy of the seed are replaced: the automatic check-in code
        // becomes SUMMIT, and the convention login is shown at start-up. Each replace works only
        // on an exact text match, spacing included. Without a match the copy keeps the seed's
        // value.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json"))
                .replace("\"autocheckin\": null", "\"autocheckin\": \"SUMMIT\"")
                .replace("\"show_convention_login_at_startup\": false", "\"show_convention_login_at_startup\": true"));
        System.setProperty("standin.seed", seed.toString());
        try {
            // The server is stopped and started again so that it loads the seed named by the
            // property set just above.
            StandInServer.stop();
            StandInServer.start();
            Answers.newGuest();
            PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
            driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));

            // No code is typed here. Reaching MyInterests with the expected hotel checked in shows
            // that the automatic code did the check-in.
            driver.followTo(MyInterests.class);
            assertEquals("Birchwood Lake Hotel", HotelManager.instance().getCheckedHotel().getTitle());
        } finally {
            System.clearProperty("standin.seed");
            Files.delete(seed);
        }
    }

    /**
     * Checks in a guest with the BIRCH code and sets the GA tracking flag before the app starts.
     * It then opens the Conventions entry from the app menu and returns the code entry screen.
     */
    private ConventionEmpty codeEntryFromTheMenu() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // Each menu row is compared with the title Conventions, and every match is clicked; the
        // loop does not stop at the first one. If no row matches, no click happens.
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            if (((NavigationItem) appMenu.getAdapter().getItem(i)).getActionableNavigationItem().getTitleString().equals("Conventions")) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        return driver.followTo(ConventionEmpty.class);
    }

    /** Signs in with the seed code and taps the listed convention. */
    private ConventionWithConventions openTheConvention() {
        enter(codeEntryFromTheMenu(), "SUMMIT");
        ConventionWithConventions conventions = driver.followTo(ConventionWithConventions.class);
        ListView list = conventions.findViewById(R.id.conventions_list);
        // Position 0 is the first convention in the list. settle follows so that its activities
        // and details are in place before callers check them.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        driver.settle();
        return conventions;
    }

    private static void enter(ConventionEmpty entry, String code) {
        EditText field = entry.findViewById(R.id.conventionCode);
        field.setText(code);
        // IME_ACTION_DONE submits the code the way the keyboard's done key would; no button is
        // pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
