/*
 * Checks the startup login that AccountLoginValidator starts with a
 * ContextualLoginBehaviourForStartup, counting in validations each time the listener reports that
 * the login is validated. Before each test a user is created and a bare caller activity is built;
 * the validator is started from that caller. offerStartupLogin reads the intent the validator
 * started back from the caller's shadow and builds the login screen from it by hand. The login is
 * validated in three ways: by skipping, by logging in with the guest card, or at once with no
 * screen when no provider is asked for or a login is already in place. validations is 0 until then
 * and grows by one each time.
 */
package de.zenvevan.presentation.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.Consumer;

import de.zenvevan.R;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForStartup;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForStartup.ContextualLoginBehaviourForStartupListener;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.testing.Answers;
import de.zenvevan.testing.AppRule;

/** The startup login of first run (the seed's login configuration offers the guest card). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginValidatorTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A new test instance is made for each test, so the count starts at 0 in every test.
     */
    private int validations;
    // Held here, as DeepLinksActivity is held by its task: the behaviour keeps its listener weakly.
    private final ContextualLoginBehaviourForStartupListener listener = () -> validations++;
    /**
     * A plain activity that is set up only to act as the caller whose started intents are
     * inspected.
     */
    private Activity caller;

    @Before
    public void newUser() {
        // Waits until the user is created; an error or failure answer fails the test.
        await(UserManager.instance()::createUser);
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void skippingTheOfferedLoginGoesOn() {
        AccountLoginActivity login = offerStartupLogin();
        Toolbar titleBar = login.findViewById(R.id.toolbar_actionbar_title);

        // performIdentifierAction returns true when the skip item is found and handled; skipping
        // must validate once and close the login.
        assertTrue(titleBar.getMenu().performIdentifierAction(R.id.action_skip, 0));
        assertEquals(1, validations);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loggingInWithTheGuestCardGoesOn() throws Exception {
        AccountLoginActivity login = offerStartupLogin();
        Answers.firstLoginProviderPageFinished(login);
        // The login answers later, so the test waits for the first validation instead of asserting
        // it at once.
        AppRule.waitFor(() -> validations == 1);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theLoginIsValidatedAtOnceWhenNoProviderIsAskedForOrOneIsLoggedIn() throws Exception {
        // With an empty list of providers for startup, the login is validated within the call, so
        // the count is already 1 right after it.
        UserManager.instance().getUser().getLoginConfiguration().setStartupShowsLoginWith(new ArrayList<>());
        new AccountLoginValidator(new ContextualLoginBehaviourForStartup(listener)).initiateUserLogin(caller);
        assertEquals(1, validations);

        // Logs in with the guest card and reloads the user, so a second run also validates at once
        // (count 2); since no intent was taken from the caller before, null shows that neither run
        // started an activity.
        Answers.guestCardLoginPageOpened();
        await(callback -> UserManager.instance().loadUserFromWS(callback, null));
        new AccountLoginValidator(new ContextualLoginBehaviourForStartup(listener)).initiateUserLogin(caller);
        assertEquals(2, validations);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /** Offers the startup login of the new user: the login screen lists the guest card, with skip and no cancel. */
    private AccountLoginActivity offerStartupLogin() {
        // The intent the validator started from the caller must name the login activity, and
        // building that activity from it gives the screen the validator asked for.
        new AccountLoginValidator(new ContextualLoginBehaviourForStartup(listener)).initiateUserLogin(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), intent.getComponent().getClassName());

        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        ListView providers = login.findViewById(R.id.login_providers_list);
        // Exactly one provider, shown as the guest card, with the cancel button hidden; showing
        // the screen alone validates nothing.
        assertEquals(1, providers.getCount());
        assertEquals("Guest card", providers.getAdapter().getItem(0).toString());
        assertEquals(View.GONE, login.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(0, validations);
        return login;
    }

    /**
     * Runs the request with a callback that sets a flag on success and throws an AssertionError on
     * error or failure, then waits until the flag is set. The one-element array lets the anonymous
     * callback write a value that the waiting lambda reads, because captured locals must be
     * effectively final.
     */
    private static void await(Consumer<ResponseCallback<BaseRestResponse>> request) {
        boolean[] done = {false};
        request.accept(new ResponseCallback<BaseRestResponse>(null) {
            @Override
            public void onSuccess(BaseRestResponse response) {
                done[0] = true;
            }

            @Override
            public void onError(BaseRestResponse response, CustomErrorType errorType) {
                throw new AssertionError(response.getMessage());
            }

            @Override
            public void onFailure(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        AppRule.waitFor(() -> done[0]);
    }
}
