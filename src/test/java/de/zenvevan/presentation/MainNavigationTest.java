/*
 * Drives the app under Robolectric from the deep-link entry activity into the navigation activity,
 * and checks four things: the app menu and what choosing an entry shows, the hotel switch a link
 * causes, the registration confirmation, and the links into details. Before any activity starts,
 * each test checks a guest in with code "BIRCH" and marks tracking as confirmed. The helpers read
 * the two panes through the fragment manager. The left pane holds the main screen and the right
 * pane holds the details of a selected item. open, link and details chain together, so one line
 * turns a path into a loaded details fragment.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.fragments.BaseDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryFragment;
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The checked-in guest's main navigation: its app menu, and the deep links that lead into it. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Runs before each test, so every test begins at birchwood-lake; a link in a test can still
     * move the guest to another hotel.
     */
    @Before
    public void guestCheckedInToBirchwood() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    @Test
    public void appMenuListsTheServersItemsAndCallsUpTheChosenScreen() {
        // A plain launch intent enters at the deep-link activity, and followTo returns the
        // navigation activity that the flow reaches.
        AppDriver driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        BaseNavigationActivity navigation = driver.followTo(BaseNavigationActivity.class);
        ListView appMenu = navigation.findViewById(R.id.app_menu_list);
        List<String> titles = new ArrayList<>();
        // Stays -1 if no row is titled Home, but then the list assertion below fails before the
        // click could use it.
        int home = -1;
        for (int i = 0; i < appMenu.getAdapter().getCount(); i++) {
            NavigationItem item = (NavigationItem) appMenu.getAdapter().getItem(i);
            titles.add(item.getActionableNavigationItem().getTitleString());
            // titles.get(i) is the title just added, because the list grows by one per index.
            if (titles.get(i).equals("Home")) {
                home = i;
            }
        }
        // The titles are compared in adapter order, so a reordered menu fails here just as a
        // missing or extra entry does.
        assertEquals(List.of("Home", "Activities", "Hotel A-Z", "Offers", "My bookings", "Pinboard", "Buffet voting",
                "Kids club", "Room key", "Hotel radio", "Conventions", "Contact", "Settings", "Check out"), titles);

        // Kept from before the click, so assertNotSame proves that choosing Home put a new
        // fragment in the pane, whatever the launch screen was.
        Fragment shown = content(navigation);
        // performItemClick needs a row view; a fresh one is built from the adapter, and the
        // position also serves as the id.
        appMenu.performItemClick(appMenu.getAdapter().getView(home, null, appMenu), home, home);
        driver.settle();
        assertTrue(content(navigation) instanceof HomeWelcomeHotelFragment);
        assertNotSame(shown, content(navigation));
    }

    @Test
    public void hotelLinksOfAnotherHotelCheckInThereAndShowItsHome() {
        // The host of an app-scheme link is a hotel slug; a slug other than the checked hotel's
        // checks the guest into that hotel before its home is shown.
        BaseNavigationActivity navigation = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://harbour-city/home")));
        assertEquals("harbour-city", HotelManager.instance().getCheckedHotel().getSlug());
        assertTrue(content(navigation) instanceof HomeWelcomeHotelFragment);
        assertTrue(AppDriver.visibleTexts(navigation).contains("Harbour City Hotel"));

        // A web link of the venue path leads back to birchwood-lake, so the checked hotel changes
        // a second time within the same test.
        navigation = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://northwind.example/en/venues/1/home")));
        assertEquals("birchwood-lake", HotelManager.instance().getCheckedHotel().getSlug());
        assertTrue(AppDriver.visibleTexts(navigation).contains("Birchwood Lake Hotel"));
    }

    @Test
    public void registrationLinkShowsTheConfirmationThenTheStartScreen() {
        AppDriver driver = new AppDriver(DeepLinksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://northwind.example/account/registration/confirm")));
        // The confirmation dialog comes up before any navigation; the flow has to reach the
        // navigation activity only after its positive button.
        driver.settle();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertNotNull(confirmation);
        ((AlertDialog) confirmation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.followTo(BaseNavigationActivity.class);
    }

    /**
     * An activity's link opens its next occurrence, or with a base id the linked one; a directory link opens its
     * page, and an id that does not exist only the tab.
     */
    @Test
    public void detailLinksOpenTheLinkedActivityOrPageAndAnUnknownIdTheTab() {
        // A path with only the base id 101 selects an occurrence whose start lies after now.
        Activity yoga = (Activity) details(open(link("activities/101"))).getSelectedObject();
        assertEquals("Morning yoga", yoga.getTitle());
        assertTrue(yoga.getStart().isAfterNow());
        // The second argument counts days ahead, so 2 gives the occurrence two days out at 07:30;
        // the link carries that occurrence id first and the base id after it.
        long dayAfterTomorrow = Answers.occurrenceId(101, 2, "07:30");
        assertEquals(dayAfterTomorrow, details(open(link("activities/" + dayAfterTomorrow + "/101"))).getSelectedObject().getObjectId());

        assertEquals("Breakfast times", details(open(link("directory/1002"))).getSelectedObject().getTitle());
        // 99999 matches no directory page, so the directory tab stays in the left pane and the
        // right pane stays empty.
        BaseNavigationActivity navigation = open(link("directory/99999"));
        assertTrue(content(navigation) instanceof DirectoryFragment);
        assertNull(navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content));
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/" + path));
    }

    private static BaseDetailsFragment<?> details(BaseNavigationActivity navigation) {
        // The condition also requires a non-null selected object, so callers can read it at once
        // without another wait.
        AppRule.waitFor(() -> navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content) instanceof BaseDetailsFragment
                && ((BaseDetailsFragment<?>) navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content)).getSelectedObject() != null);
        return (BaseDetailsFragment<?>) navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
    }

    private static BaseNavigationActivity open(Intent intent) {
        // A new driver per call means every link starts its own launch of the deep-link activity.
        return new AppDriver(DeepLinksActivity.class, intent).followTo(BaseNavigationActivity.class);
    }

    private static Fragment content(BaseNavigationActivity navigation) {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }
}
