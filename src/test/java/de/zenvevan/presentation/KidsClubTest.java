/*
 * One Robolectric test opens the kids club from the app menu and fills three forms in the same
 * KidsRegistrationActivity: the stay, a child and the consent. It checks the overview after each
 * save. The helpers find form fields by their position among the children of
 * registration_fields_layout, so index 0 is the first field of whichever form is showing. field
 * reads a field, type writes into its input, sign draws a stroke and text reads an overview label.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

/** The app menu's kids club: its overview, the stay form, a kid's registration and the signed consent. */
@RunWith(RobolectricTestRunner.class)
public class KidsClubTest {

    @Rule
    public final AppRule app = new AppRule();

    private static View field(KidsRegistrationActivity kidsClub, int index) {
        return ((ViewGroup) kidsClub.findViewById(R.id.registration_fields_layout)).getChildAt(index);
    }

    private static void type(KidsRegistrationActivity kidsClub, int index, String text) {
        ((TextView) field(kidsClub, index).findViewById(R.id.field_input)).setText(text);
    }

    /**
     * Sends one stroke as down, move and up events, all with the same timestamp. It runs from
     * (10,10) through (60,40) to (90,20), and the events go straight to the view.
     */
    private static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    private static String text(KidsRegistrationActivity kidsClub, int id) {
        return ((TextView) kidsClub.findViewById(id)).getText().toString();
    }

    @Test
    public void theOverviewKeepsTheStayAndTheKidRegisteredWithTheSignedConsent() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        // Every menu row titled Kids club is clicked; the loop does not stop at the first match.
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            if (((NavigationItem) appMenu.getAdapter().getItem(i)).getActionableNavigationItem().getTitleString().equals("Kids club")) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        KidsRegistrationActivity kidsClub = driver.followTo(KidsRegistrationActivity.class);
        assertTrue(AppDriver.visibleTexts(kidsClub).containsAll(List.of("Kids club", "Children", "Add a child", "Your stay")));

        kidsClub.findViewById(R.id.kids_overview_stay_button).performClick();
        driver.settle();
        // Saving the empty stay form must put the required error on the first field's label.
        kidsClub.findViewById(R.id.registration_save_button).performClick();
        driver.settle();
        assertEquals("is required", ((TextView) field(kidsClub, 0).findViewById(R.id.field_label)).getError().toString());
        // Arrival is tomorrow and departure three days later, both typed as ISO dates. The
        // overview must show them joined by an en dash.
        LocalDate arrival = LocalDate.now().plusDays(1);
        type(kidsClub, 0, "R-4711");
        type(kidsClub, 1, arrival.toString());
        type(kidsClub, 2, arrival.plusDays(3).toString());
        type(kidsClub, 3, "2");
        kidsClub.findViewById(R.id.registration_save_button).performClick();
        driver.settle();
        assertEquals(arrival + " – " + arrival.plusDays(3), text(kidsClub, R.id.kids_overview_stay));

        // The child form reuses the field positions: first name, last name and date of birth.
        kidsClub.findViewById(R.id.kids_overview_add_kid).performClick();
        driver.settle();
        type(kidsClub, 0, "Mia");
        type(kidsClub, 1, "Berg");
        type(kidsClub, 2, "2019-05-04");
        kidsClub.findViewById(R.id.registration_save_button).performClick();
        driver.settle();
        // The overview joins the first and last name with a space.
        assertEquals("Mia Berg", text(kidsClub, R.id.kids_overview_kids));

        kidsClub.findViewById(R.id.kids_overview_consent_button).performClick();
        driver.settle();
        ((CompoundButton) field(kidsClub, 0).findViewById(R.id.field_input)).setChecked(true);
        ((CompoundButton) field(kidsClub, 1).findViewById(R.id.field_input)).setChecked(true);
        // The first two fields of the consent form are switched on, the fourth receives the
        // signature stroke, and the third is left alone.
        sign(field(kidsClub, 3).findViewById(R.id.field_input));
        kidsClub.findViewById(R.id.registration_save_button).performClick();
        driver.settle();
        // The full consent label is the assertion's message, and it must start with the given-on
        // text.
        assertTrue(text(kidsClub, R.id.kids_overview_consent), text(kidsClub, R.id.kids_overview_consent).startsWith("Consent given on "));
    }
}
