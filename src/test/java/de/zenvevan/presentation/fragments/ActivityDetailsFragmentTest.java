/*
 * Checks the activity details screen inside the navigation activity. For a yoga occurrence it
 * checks what the screen shows and the favourite toggle; for a golf occurrence it checks that
 * registering first asks for a login in a dialog and only then opens the booking page. Each test
 * checks a guest in, builds the navigation activity, and puts the details fragment in place of its
 * content with showDetailsOf. Buttons are found by their title text, through buttonTitles and
 * button, so the assertions depend on the titles shown and their order.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.WebBrowserActivity;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The seed's activities 101 and 106 on the next day (one occurrence a day). */
    private static final long TOMORROWS_YOGA = Answers.occurrenceId(101, 1, "07:30");
    private static final long TOMORROWS_GOLF = Answers.occurrenceId(106, 1, "08:00");

    /** The main navigation shows the activity's details in the place of its content, as the home screen opens them. */
    private static View showDetailsOf(BaseNavigationActivity navigation, long activityId) {
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // The content is changed only once the app menu lists entries.
        AppRule.waitFor(() -> appMenu.getCount() > 0);
        ActivityDetailsFragment details = ActivityDetailsFragment.newInstance(activityId);
        navigation.changeScreenContent(details, true);
        // The fragment loads its activity after it resumes, so the wait covers both steps.
        AppRule.waitFor(() -> details.isResumed() && details.getSelectedObject() != null);
        return details.requireView();
    }

    /**
     * The title of each details button, in the order the buttons are shown.
     */
    private static List<String> buttonTitles(View details) {
        ViewGroup buttons = details.findViewById(R.id.details_buttons_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            titles.add(((TextView) buttons.getChildAt(i).findViewById(R.id.details_button_title)).getText().toString());
        }
        return titles;
    }

    private static View button(View details, String title) {
        ViewGroup buttons = details.findViewById(R.id.details_buttons_view);
        // indexOf gives -1 for a missing title, getChildAt(-1) returns null, and a click on that
        // result throws.
        return buttons.getChildAt(buttonTitles(details).indexOf(title));
    }

    @Test
    public void showsTheActivityAndKeepsItAsFavourite() {
        Answers.newGuestCheckedIn("BIRCH");
        BaseNavigationActivity navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();

        View details = showDetailsOf(navigation, TOMORROWS_YOGA);

        assertEquals("Morning yoga", ((TextView) details.findViewById(R.id.customTitleToolBar)).getText().toString());
        // The description reaches the web view as HTML and is read back from the shadow's last
        // loadDataWithBaseURL call.
        assertEquals("<p>Gentle yoga on the jetty. Mats are provided.</p>",
                shadowOf((WebView) details.findViewById(R.id.details_web_view)).getLastLoadDataWithBaseURL().data);
        // Four buttons in this order: place, booking, contact and favourite; the separate booking
        // button is shown as well.
        assertEquals(List.of("Jetty, Lake shore", "Book", "activities@birchwood.example.org", "Add to favourites"), buttonTitles(details));
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_booking_button).getVisibility());

        // The favourite is stored at once and the button's title switches to remove; clicking it
        // again deletes it.
        button(details, "Add to favourites").performClick();

        assertTrue(DBFavoriteManager.isFavorite(FavoriteActivity.class, TOMORROWS_YOGA));
        assertTrue(buttonTitles(details).contains("Remove from favourites"));
        button(details, "Remove from favourites").performClick();
        assertFalse(DBFavoriteManager.isFavorite(FavoriteActivity.class, TOMORROWS_YOGA));
    }

    /** Register asks for the PC CADDIE login first; once it is accepted, the activity's booking page opens. */
    @Test
    public void registerLogsOnToPcCaddieAndOpensTheBookingPage() {
        Answers.newGuestCheckedIn("BIRCH");
        BaseNavigationActivity navigation = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();
        View details = showDetailsOf(navigation, TOMORROWS_GOLF);
        // For the golf occurrence the booking button is hidden, and a Register button is offered
        // instead.
        assertEquals(View.GONE, details.findViewById(R.id.details_booking_button).getVisibility());

        button(details, "Register").performClick();
        // The dialog is found by its class-name tag among the details fragment's child fragments.
        AppRule.waitFor(() -> loginDialog(navigation) != null);
        Dialog dialog = loginDialog(navigation).getDialog();
        ((EditText) dialog.findViewById(R.id.emailEditText)).setText("golf@example.org");
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("bogey");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password brings an alert with the rejection message; the login stays
        // unconfigured and the dialog stays open for another try.
        AppRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("PC Caddie does not know this e-mail address and password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(PreferencesManager.Companion.instance().isPCCaddieConfigured());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("birdie");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The started intent is read from the application's shadow, not the activity's.
        AppRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The URL must end with the booking page, the activity's external id and the e-mail
        // entered; the assertion's message is the URL itself.
        assertTrue(browser.getStringExtra(WebBrowserActivity.URL_KEY), browser.getStringExtra(WebBrowserActivity.URL_KEY)
                .endsWith("/files/pc-caddie.html?ext_id=TEE-18&member=golf@example.org"));
        assertEquals("golf@example.org", PreferencesManager.Companion.instance().getPcCaddieUserEmail());
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns null until the dialog is added, which is what the waits poll for; the left pane is
     * expected to hold the details fragment.
     */
    private static CaddieRegistrationDialogFragment loginDialog(BaseNavigationActivity navigation) {
        Fragment details = navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
        return (CaddieRegistrationDialogFragment) details.getChildFragmentManager()
                .findFragmentByTag(CaddieRegistrationDialogFragment.class.getName());
    }
}
