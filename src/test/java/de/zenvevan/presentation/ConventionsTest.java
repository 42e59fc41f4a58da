package de.zenvevan.presentation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The convention code entry of the app menu. */
@RunWith(RobolectricTestRunner.class)
public class ConventionsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void wrongCodeShowsItsErrorAndTheSeedCodeListsTheConvention() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            if (((NavigationItem) appMenu.getAdapter().getItem(i)).getActionableNavigationItem().getTitleString().equals("Conventions")) {
                appMenu.performItemClick(appMenu.getAdapter().getView(i, null, appMenu), i, i);
            }
        }
        ConventionEmpty entry = driver.followTo(ConventionEmpty.class);

        enter(entry, "WRONG");
        driver.settle();
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("No convention has the code WRONG"));

        enter(entry, "SUMMIT");
        ConventionWithConventions conventions = driver.followTo(ConventionWithConventions.class);
        assertTrue(AppDriver.visibleTexts(conventions).contains("Alpine hospitality summit"));
    }

    private static void enter(ConventionEmpty entry, String code) {
        EditText field = entry.findViewById(R.id.conventionCode);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
