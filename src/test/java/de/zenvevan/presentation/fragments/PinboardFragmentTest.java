/*
 * Exercises the pinboard of a checked-in guest under Robolectric: login, profile creation,
 * posting, replying, subscribing, reporting, closing, and opening a post from a notification.
 * openPinboard opens the pinboard deep link and stores the driver and navigation activity in
 * fields that content, details, list, assertShows and backToPinboard all read. So openPinboard, or
 * the notification test's own startup, must run before those helpers. registeredWithGuestCard logs
 * in and stores a pinboard profile through the web service before any screen opens. post reads a
 * post back from the server to confirm what the screen did, and assertShows waits because the
 * lists are filled off the main thread.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.data.notifications.NotificationPayload;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.DeepLinksActivity;
import de.zenvevan.presentation.PinboardAddPostActivity;
import de.zenvevan.presentation.PinboardProfileActivity;
import de.zenvevan.presentation.account.login.AccountLoginActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.managers.WSPinboard;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppDriver;
import de.zenvevan.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The pinboard of the checked-in guest (the seed's login configuration asks for the guest card). */
@RunWith(RobolectricTestRunner.class)
public class PinboardFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by openPinboard or by the notification test, and null until then; the helpers below rely
     * on it.
     */
    private AppDriver driver;
    private BaseNavigationActivity navigation;

    @Before
    public void guestCheckedInToBirchwood() {
        Answers.newGuestCheckedIn("BIRCH");
        PreferencesManager.Companion.instance().setGATrackingConfirmed(true);
    }

    @Test
    public void newGuestLogsInCreatesTheProfileAndReadsThePosts() throws Exception {
        // This test skips registeredWithGuestCard, so the introduction flag is still unset and the
        // introduction dialog is shown as a child of the pinboard fragment.
        openPinboard();
        // the introduction, once
        DialogFragment introduction = (DialogFragment) content().getChildFragmentManager().findFragmentByTag("PinboardIntroductionDialog");
        ((AlertDialog) introduction.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // Confirming the dialog stores the flag that stops the introduction from being shown
        // again.
        assertTrue(PreferencesManager.Companion.instance().getWasPinboardIntroductionDisplayed());
        // The guest is not logged in yet, so the pinboard asks for a login instead of listing
        // posts.
        AppRule.waitFor(() -> AppDriver.visibleTexts(navigation).contains("Please log in to use the pinboard"));

        navigation.findViewById(R.id.profileButton).performClick();
        AccountLoginActivity login = driver.followTo(AccountLoginActivity.class);
        // Answers completes the first login provider's page, after which the app moves on to the
        // profile screen.
        Answers.firstLoginProviderPageFinished(login);

        PinboardProfileActivity profile = driver.followTo(PinboardProfileActivity.class);
        // A profile that does not exist yet has nothing to delete, so its delete button is gone.
        assertEquals(View.GONE, profile.findViewById(R.id.deleteProfileButton).getVisibility());
        ((EditText) profile.findViewById(R.id.profileNameEditText)).setText("Maria W.");
        ((EditText) profile.findViewById(R.id.profileEmailEditText)).setText("maria@example.org");
        profile.findViewById(R.id.saveProfileButton).performClick();
        // Saving closes the profile screen, and the navigation activity must be current again.
        backToPinboard();
        PinboardProfile saved = UserManager.instance().getUser().getPinboardProfile();
        assertTrue(saved.isRegistered());
        assertEquals("Maria W.", saved.getName());

        assertShows(Tab.ALL, "Found: sunglasses", "Tennis partner wanted");
        // With no titles given, the Mine tab must show an empty list.
        assertShows(Tab.MINE);
    }

    @Test
    public void newPostAndReplyReachTheServerAndShow() throws Exception {
        // Logs in with a profile and marks the introduction as seen, so no dialog or login prompt
        // stands in the way.
        registeredWithGuestCard();
        openPinboard();
        PinboardFragment pinboard = (PinboardFragment) content();
        // The item is clicked through the fragment's listener; true means the fragment handled it.
        assertTrue(pinboard.onMenuItemClick(toolbarMenuItem(pinboard, R.id.action_add_post)));
        PinboardAddPostActivity addPost = driver.followTo(PinboardAddPostActivity.class);
        ((EditText) addPost.findViewById(R.id.postTitleEditText)).setText("Sauna at 8?");
        addPost.findViewById(R.id.addPostButton).performClick();
        // With only a title filled in, pressing add leaves the add-post screen open and not
        // finishing, so a post also needs its text.
        assertEquals(addPost, driver.current());
        assertFalse(addPost.isFinishing());
        ((EditText) addPost.findViewById(R.id.postTextEditText)).setText("Who joins me?");
        addPost.findViewById(R.id.addPostButton).performClick();
        backToPinboard();
        assertShows(Tab.MINE, "Sauna at 8?");
        // The new post is listed first, ahead of the seeded posts.
        assertShows(Tab.ALL, "Sauna at 8?", "Found: sunglasses", "Tennis partner wanted");

        // The position passed here counts any header views of the list, unlike titles, which skips
        // them.
        list(Tab.ALL).performItemClick(null, 3, 0);
        driver.settle();
        assertTrue(details() instanceof PinboardPostDetailsFragment);
        details().getView().findViewById(R.id.answerButton).performClick();
        driver.settle();
        // The reply dialog is looked up by its class's simple name, the tag it is shown under.
        PinboardReplyDialogFragment reply = (PinboardReplyDialogFragment) navigation.getSupportFragmentManager()
                .findFragmentByTag(PinboardReplyDialogFragment.class.getSimpleName());
        // a reply without text is not sent
        reply.getView().findViewById(R.id.postFormReplyButton).performClick();
        // The dialog stays added because the empty reply was refused.
        assertTrue(reply.isAdded());
        ((EditText) reply.getView().findViewById(R.id.postFormEditText)).setText("At 4 pm, with pleasure");
        reply.getView().findViewById(R.id.postFormReplyButton).performClick();
        AppRule.waitFor(() -> AppDriver.visibleTexts(navigation).contains("At 4 pm, with pleasure"));
        // The server's copy of the post now holds the reply among its answers.
        assertEquals(3, post(1).getAnswers().size());
    }

    @Test
    public void subscribingClosingAndReportingChangeThePost() throws Exception {
        registeredWithGuestCard();
        // Writes a post through the web service before the screen opens and keeps its id from the
        // success response as mine.
        Answers<PostRestResponse> written = new Answers<>(CallbackType.PINBOARD_NEW_POST);
        new WSPinboard().newPost("Sauna at 8?", "Who joins me?", new RestCallback<>(written));
        int mine = written.success().getPost().getPostId();
        openPinboard();
        assertShows(Tab.ALL, "Sauna at 8?", "Found: sunglasses", "Tennis partner wanted");

        list(Tab.ALL).performItemClick(null, 3, 0);
        Menu menu = ((Toolbar) navigation.findViewById(R.id.toolbar_actionbar_logo)).getMenu();
        // The subscribe action sits on the activity's logo toolbar and appears and becomes enabled
        // only once the post's details have loaded, so the test waits for both.
        AppRule.waitFor(() -> menu.findItem(R.id.action_subscribe_post) != null && menu.findItem(R.id.action_subscribe_post).isEnabled());
        shadowOf(navigation).clickMenuItem(R.id.action_subscribe_post);
        driver.settle();
        assertTrue(post(1).isSubscribed());
        details().getView().findViewById(R.id.reportButton).performClick();
        // Reporting asks for confirmation in an alert dialog; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(post(1).isReportable());
        // After the report, the post is no longer reportable on the server, and the report button
        // disappears from the details.
        AppRule.waitFor(() -> !details().getView().findViewById(R.id.reportButton).isShown());

        list(Tab.ALL).performItemClick(null, 1, 0);
        driver.settle();
        View close = details().getView().findViewById(R.id.closeButton);
        // The close button must be shown and selected before the click, and it loses the selection
        // once the server reports the post closed.
        AppRule.waitFor(() -> close.isShown() && close.isSelected());
        close.performClick();
        driver.settle();
        assertFalse(post(mine).isOpen());
        AppRule.waitFor(() -> !close.isSelected());
    }

    @Test
    public void aNotificationOfAnAnswerOpensItsPost() throws Exception {
        registeredWithGuestCard();
        // The payload names an answer as its object and the post it belongs to as its parent.
        NotificationPayload answer = new NotificationPayload();
        answer.setSection("pinboard");
        answer.setObjectType("post");
        answer.setObjectId("3");
        answer.setParentId("1");
        driver = new AppDriver(BaseNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseNavigationActivity.class).putExtra("payload", answer));
        navigation = driver.followTo(BaseNavigationActivity.class);
        // The parent id "1" decides which post opens, so the details' post id argument must be 1.
        AppRule.waitFor(() -> details() instanceof PinboardPostDetailsFragment);
        assertEquals(1, details().getArguments().getInt(PinboardPostDetailsFragment.POST_ID_KEY));
        AppRule.waitFor(() -> AppDriver.visibleTexts(navigation).contains("The court can be booked at reception."));
    }

    /**
     * The ordinal doubles as the pager page index and as the "tab.key" argument of that page's
     * list fragment.
     */
    private enum Tab { ALL, MINE }

    private void openPinboard() {
        // Replaces any earlier driver and navigation activity, which the other helpers then read.
        driver = new AppDriver(DeepLinksActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotelguide://birchwood-lake/pinboard")));
        navigation = driver.followTo(BaseNavigationActivity.class);
        assertTrue(content() instanceof PinboardFragment);
    }

    private void backToPinboard() {
        // Asserts that next returns false, after which the navigation activity has to be current
        // again.
        assertFalse(driver.next());
        driver.settle();
        assertEquals(navigation, driver.current());
    }

    private Fragment content() {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.left_pane_content);
    }

    private Fragment details() {
        return navigation.getSupportFragmentManager().findFragmentById(R.id.right_pane_content);
    }

    private ListView list(Tab tab) {
        ((ViewPager) content().getView().findViewById(R.id.view_pager)).setCurrentItem(tab.ordinal(), false);
        driver.settle();
        for (Fragment child : content().getChildFragmentManager().getFragments()) {
            // The pager can hold list fragments for more than one tab at once, so the "tab.key"
            // argument picks the one for this tab.
            if (child instanceof PinboardPostsListFragment && child.getArguments().getInt("tab.key") == tab.ordinal()) {
                return child.getView().findViewById(R.id.postsListView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Shows the tab and waits until its list shows these posts (the list filters off the main thread). */
    private void assertShows(Tab tab, String... expected) {
        ListView posts = list(tab);
        try {
            AppRule.waitFor(() -> posts.isShown() && titles(posts).equals(List.of(expected)));
        } catch (AssertionError timedOut) {
            // On a timeout, this comparison reports the difference along with all visible texts;
            // if the lists happen to match by now, the original timeout is rethrown.
            assertEquals(AppDriver.visibleTexts(navigation).toString(), List.of(expected), titles(posts));
            throw timedOut;
        }
    }

    private static List<String> titles(ListView posts) {
        List<String> titles = new ArrayList<>();
        // Starts after the header rows, so only the Post items are read.
        for (int i = posts.getHeaderViewsCount(); i < posts.getCount(); i++) {
            titles.add(((Post) posts.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static MenuItem toolbarMenuItem(BaseFragment fragment, int id) {
        // Looks up the item in the fragment's own toolbar menu; findItem gives null when the menu
        // lacks that id.
        return ((Toolbar) fragment.getView().findViewById(R.id.toolbar_actionbar_title)).getMenu().findItem(id);
    }

    /** The post as the server has it now, for this user. */
    private static Post post(int postId) {
        Answers<PostRestResponse> shown = new Answers<>(CallbackType.PINBOARD_SHOW_POST);
        // The Answers object collects the callback's response, and success() yields it to read the
        // post.
        new WSPinboard().showPost(postId, new RestCallback<>(shown));
        return shown.success().getPost();
    }

    /** Logged in with the guest card, with a pinboard profile, the introduction seen. */
    private static void registeredWithGuestCard() throws Exception {
        Answers.guestCardLoginPageOpened();
        Answers<BaseRestResponse> user = new Answers<>(CallbackType.USER_SHOW);
        UserManager.instance().loadUserFromWS(user, null);
        user.success();
        Answers<BaseRestResponse> profile = new Answers<>(CallbackType.USER_UPDATE_PINBOARD_PROFILE);
        // Stores a pinboard profile for the user through the web service and waits for the
        // server's success.
        UserManager.instance().updatePinboardProfile(new PinboardProfile(1, "Maria W.", null, "", false), null, profile);
        profile.success();
        // Marks the introduction as seen, so opening the pinboard shows no dialog.
        PreferencesManager.Companion.instance().setWasPinboardIntroductionDisplayed(true);
    }
}
