/*
 * Drives the app from its launch activity into the navigation drawer and checks the account header
 * in both states. A guest who is not logged in goes from the header through the login screen to
 * the profile, and a guest who is already logged in goes straight to the profile and then logs
 * out. Each test first checks the guest in and calls openNavigation, which sets the driver and
 * navigation fields. Both tests expect the add-stay web page to open after the profile, and close
 * it with backFromAddStayPage before they use the profile again.
 */
package de.zenvevan.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.zenvevan.R;
import de.zenvevan.data.user.User;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.WebBrowserActivity;
import de.zenvevan.presentation.account.login.AccountLoginActivity;
import de.zenvevan.presentation.account.profile.AccountProfileActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The drawer's account header: the login, the account profile with its links, and the logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Both stay null until openNavigation runs, so the before method cannot use them.
     */
    private AppDriver driver;
    private BaseNavigationActivity navigation;

    @Before
    public void guestCheckedInToBirchwood() {
        // Both values are set before any activity is built, so the launch reads them from the
        // start.
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    @Test
    public void drawerHeaderOpensTheLoginThenTheProfileWhichItsReloadsKeepOpen() throws Exception {
        // Not logged in: the header shows the login prompt, and clicking its layout must start the
        // login screen.
        openNavigation();
        assertTrue(AppDriver.visibleTexts(navigation).contains("Log in to see your account"));
        navigation.findViewById(R.id.layout_not_logged).performClick();

        AccountLoginActivity login = driver.followTo(AccountLoginActivity.class);
        ListView providers = login.findViewById(R.id.login_providers_list);
        // The login screen reached from the drawer lists two providers.
        assertEquals(2, providers.getCount());
        // Finishing the first provider's page logs the guest in, and the driver then expects the
        // profile to follow the login screen.
        Answers.firstLoginProviderPageFinished(login);

        AccountProfileActivity profile = driver.followTo(AccountProfileActivity.class);
        List<String> texts = AppDriver.visibleTexts(profile);
        // The list's text is the failure message, so a miss shows every visible text.
        assertTrue(texts.toString(), texts.containsAll(List.of("Maria", "Weber", "Guest card", "Add a stay")));
        RecyclerView links = profile.findViewById(R.id.links_recycler_view);
        assertEquals(2, links.getAdapter().getItemCount());
        // The profile must still be open while the add-stay page is in front of it.
        assertFalse(profile.isFinishing());
        // With no stay here yet, the account's add-stay page opens; back on the profile it reloads and stays.
        backFromAddStayPage();
        // assertSame compares instances, so a profile that reloaded by finishing and starting
        // again would fail here.
        assertSame(profile, driver.current());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void logoutClosesTheProfileAndClearsTheAccount() throws Exception {
        // The guest logs in without the drawer: the guest card page is opened and the user is
        // reloaded, so the drawer opens already showing the logged-in header.
        Answers.guestCardLoginPageOpened();
        // Bound to USER_SHOW, it takes the reload's answer, and success() is called before the
        // drawer opens.
        Answers<BaseRestResponse> reload = new Answers<>(CallbackType.USER_SHOW);
        UserManager.instance().loadUserFromWS(reload, null);
        reload.success();
        openNavigation();
        // The header shows the account's full name.
        assertTrue(AppDriver.visibleTexts(navigation).contains("Maria Weber"));

        // Logged in already: the header opens the profile at once.
        navigation.findViewById(R.id.layout_logged_profile).performClick();
        AccountProfileActivity profile = driver.followTo(AccountProfileActivity.class);
        backFromAddStayPage();
        profile.findViewById(R.id.logout_button).performClick();
        // Settling lets the logout run before the profile's finishing state is read.
        driver.settle();
        assertTrue(profile.isFinishing());
        // Moving the driver on must bring back the same navigation instance as before.
        driver.next();

        assertSame(navigation, driver.current());
        // The header switches back: the login prompt is shown and the logged-in profile layout is
        // gone.
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.layout_not_logged).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.layout_logged_profile).getVisibility());
        // A user object is still returned after logout, but its account has no first name and no
        // links.
        User user = UserManager.instance().getUser();
        assertNull(user.getAccount().getFirstName());
        assertTrue(UserManager.instance().getLinksForUser(user).isEmpty());
    }

    /**
     * Starts from the deep-link activity with a plain MAIN intent and expects it to lead to the
     * navigation activity; the drawer opens from the start edge with animate set to false.
     */
    private void openNavigation() {
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_MAIN));
        navigation = driver.followTo(BaseNavigationActivity.class);
        ((DrawerLayout) navigation.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        driver.settle();
    }

    /**
     * Expects a browser whose URL extra ends with the add-stay page, finishes it by hand, then
     * moves the driver back and settles, which is when the profile reloads.
     */
    private void backFromAddStayPage() {
        WebBrowserActivity browser = driver.followTo(WebBrowserActivity.class);
        assertTrue(browser.getIntent().getStringExtra(WebBrowserActivity.URL_KEY).endsWith("/add-stay.html"));
        browser.finish();
        driver.next();
        driver.settle();
    }
}
