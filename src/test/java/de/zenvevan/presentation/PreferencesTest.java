/*
 * Opens Settings through the app menu and checks the preferences list: the privacy link into the
 * in-app browser, the statistics checkbox that survives a relaunch, the language switch that waits
 * for a network, and the login entry whose registration e-mail then shows. openSettings builds a
 * new driver for each launch and stores it in the driver field. tap and the tests use that driver
 * to settle and to follow started activities, so openSettings has to run before them. The rows are
 * read through getView(i, null, list), so each check builds a fresh row from the adapter's current
 * data rather than reusing the row on screen.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.PreferencesFragment;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The app menu's Settings: the preferences with the language, the PC Caddie login, the statistics consent and the privacy statement. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Rule
    public final AppRule app = new AppRule();

    private AppDriver driver;

    @Before
    public void guestCheckedInToBirchwood() {
        // Runs before each test; tracking is marked confirmed, yet the statistics box is checked
        // separately.
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    @Test
    public void settingsEntryOpensThePreferencesWithThePrivacyStatement() {
        BaseNavigationActivity navigation = openSettings();
        assertTrue(AppDriver.visibleTexts(navigation).containsAll(List.of("Language", "English", "PC CADDIE login", "Anonymous usage statistics")));

        // The privacy link sits in the list's last row, built here on its own from the adapter.
        View footer = list(navigation).getAdapter().getView(list(navigation).getAdapter().getCount() - 1, null, list(navigation));
        ArrayList<View> links = new ArrayList<>();
        footer.findViewsWithText(links, "Privacy statement", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containing the phrase, ignoring case; when several views
        // match, the last one found is clicked.
        links.get(links.size() - 1).performClick();
        WebBrowserActivity browser = driver.followTo(WebBrowserActivity.class);
        // The browser is started with the URL in an extra, and the URL must end at the general
        // section's anchor.
        assertTrue(browser.getIntent().getStringExtra(WebBrowserActivity.URL_KEY).endsWith("/files/privacy.html#app-general"));
    }

    @Test
    public void analyticsChoiceIsKeptWhenTheAppOpensAgain() {
        BaseNavigationActivity navigation = openSettings();
        // The setup's confirmation leaves the box unchecked; the last assertion ties a checked box
        // to tracking not being disabled.
        assertFalse(consent(navigation).isChecked());
        tap(list(navigation), "Anonymous usage statistics");
        // consent builds a new row, so the assertion reads the stored choice and not the clicked
        // view.
        assertTrue(consent(navigation).isChecked());

        // A second openSettings relaunches from the launch intent with a new driver, so the choice
        // has to persist.
        navigation = openSettings();
        assertTrue(consent(navigation).isChecked());
        assertFalse(PreferencesManager.Companion.instance().isGATrackingDisabled());
    }

    @Test
    public void languageSwitchReloadsTheContentInThatLanguage() {
        BaseNavigationActivity navigation = openSettings();
        tap(list(navigation), "Language");
        LanguageSwitchActivity languages = driver.followTo(LanguageSwitchActivity.class);
        // With no network offering internet, choosing German shows a dialog and the language
        // screen stays open.
        tap(languages.findViewById(R.id.languages_list_view), "German");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(languages.isFinishing());

        ConnectivityManager connectivity = languages.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Robolectric network capabilities start empty; adding INTERNET to the active network
        // makes the device count as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The same choice, now online, goes ahead and reloads into the navigation activity.
        tap(languages.findViewById(R.id.languages_list_view), "German");

        navigation = driver.followTo(BaseNavigationActivity.class);
        // After the reload the preferences screen is shown again, now in German.
        assertTrue(content(navigation) instanceof PreferencesFragment);
        assertEquals(List.of("Start", "Aktivitäten", "Hotel A-Z", "Angebote"), menuTitles(navigation).subList(0, 4));
        assertTrue(menuTitles(navigation).contains("Einstellungen"));
        assertTrue(AppDriver.visibleTexts(navigation).contains("Deutsch"));
    }

    @Test
    public void pcCaddieEntryOpensItsRegistrationWhoseLoginThePreferencesShow() {
        BaseNavigationActivity navigation = openSettings();
        tap(list(navigation), "PC CADDIE login");
        CaddieRegistrationActivity registration = driver.followTo(CaddieRegistrationActivity.class);
        ((EditText) registration.findViewById(R.id.emailEditText)).setText("golf@example.org");
        EditText password = registration.findViewById(R.id.passwordEditText);
        password.setText("birdie");
        // The done action on the password field sends the form; no button is pressed.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // next() moves the flow on and its result is not used; the registration must then be
        // finishing.
        driver.next();
        assertTrue(registration.isFinishing());
        driver.settle();
        // The e-mail shows up in the navigation activity that was already open, not in a new
        // launch.
        assertTrue(AppDriver.visibleTexts(navigation).contains("golf@example.org"));
    }

    /**
     * Replaces the driver field, so every later tap and followTo belongs to this launch.
     */
    private BaseNavigationActivity openSettings() {
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        tap(navigation.findViewById(R.id.app_menu_list), "Settings");
        driver.settle();
        assertTrue(content(navigation) instanceof PreferencesFragment);
        return navigation;
    }

    /** Taps the row of the list that shows the text. */
    private void tap(ListView list, String text) {
        // Builds each row fresh and searches it for the text, contained and ignoring case; the
        // first matching row is clicked with its adapter id, then the driver settles, and no match
        // fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static ListView list(BaseNavigationActivity navigation) {
        return navigation.findViewById(R.id.preferences_list);
    }

    /**
     * Gives the check box of the first row that has one; the tests treat it as the statistics
     * consent.
     */
    private static CheckBox consent(BaseNavigationActivity navigation) {
        ListView list = list(navigation);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox checkBox = list.getAdapter().getView(i, null, list).findViewById(R.id.preferences_item_check_box);
            if (checkBox != null) {
                return checkBox;
            }
        }
        throw new AssertionError("no consent");
    }

    private static List<String> menuTitles(BaseNavigationActivity navigation) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            titles.add(((NavigationItem) appMenu.getAdapter().getItem(i)).getActionableNavigationItem().getTitleString());
        }
        return titles;
    }

    /**
     * The left pane holds the screen the menu chose.
     */
    private static androidx.fragment.app.Fragment content(BaseNavigationActivity navigation) {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }
}
