/*
 * Screen for entering PC Caddie email and password, prefilled from preferences. A save checks for
 * empty fields and a valid email, shows the loading dialog and sends the login through
 * UserManager; on success the entered values are stored and the screen closes. The toolbar shows
 * either done or cancel depending on whether credentials are already configured, and cancel clears
 * the stored credentials. The keyboard's done action on the password field triggers the same save,
 * which is the only way to save once done is hidden.
 */
package de.zenvevan.presentation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.components.views.PrivacyInfoLinkView;
import de.zenvevan.presentation.components.views.PrivacyInfoLinkViewModel;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.utils.PrivacyStatementUtils;
import de.zenvevan.utils.Utils;

public class CaddieRegistrationActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data binding call goes through the activity's setContentView, so
        // mActionBarConfigurator is set before the next lines use it.
        DataBindingUtil.setContentView(this, R.layout.activity_caddie_registration);
        super.shouldEnableUpNavigation();

        mActionBarConfigurator.setActionBarTitle(R.string.pc_caddie_login);
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.pc_caddie_register_menu, this);
        Menu menu = mActionBarConfigurator.getTitleToolbar().getMenu();
        boolean isPcCaddieConfigured = PreferencesManager.Companion.instance().isPCCaddieConfigured();
        // Exactly one of the two items is visible: cancel when credentials exist, done when they
        // don't.
        menu.findItem(R.id.action_cancel).setVisible(isPcCaddieConfigured);
        menu.findItem(R.id.action_done).setVisible(!isPcCaddieConfigured);

        mEmailEditText = (EditText) findViewById(R.id.emailEditText);
        mPasswordEditText = (EditText) findViewById(R.id.passwordEditText);

        PrivacyInfoLinkView privacyInfoView = (PrivacyInfoLinkView) findViewById(R.id.privacyView);
        String privacyLink = PrivacyStatementUtils.INSTANCE.createPrivacyFormattedLink(PrivacyStatementUtils.PrivacyAnchor.PCCADDIE);
        PrivacyInfoLinkViewModel privacyInfoLinkViewModel = new PrivacyInfoLinkViewModel(R.string.privacy_pccaddie_hint, R.string.privacy_statement_link, privacyLink);
        privacyInfoView.update(privacyInfoLinkViewModel);
        privacyInfoView.setCenterGravityForTextViewLink();

        //load existing credentials from preferences when activity was started
        mEmailEditText.setText(PreferencesManager.Companion.instance().getPcCaddieUserEmail());
        mPasswordEditText.setText(PreferencesManager.Companion.instance().getPcCaddiePassword());

        // Consuming the done action here keeps the keyboard from handling it further.
        mPasswordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                saveUserCredentialsForPcCaddie();
                return true;
            }
            return false;
        });
    }

    private void saveUserCredentialsForPcCaddie() {
        final String email = mEmailEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();

        // Empty fields are rejected before email validation; an invalid email returns without
        // sending a request.
        if (email.isEmpty() || password.isEmpty()) {
            Utils.showOkAlertDialog(CaddieRegistrationActivity.this,
                    getString(R.string.error),
                    getString(R.string.error_fill_all_fields),
                    null);
        } else {
            boolean isValidEmailAddress = Utils.isEmailAddressValid(email);
            if (!isValidEmailAddress) {
                Utils.showOkAlertDialog(CaddieRegistrationActivity.this,
                        getString(R.string.error),
                        getString(R.string.error_invalid_email),
                        null);
                return;
            }
            Utils.showLoadingDialog(CaddieRegistrationActivity.this);
            // Returning false from handleSuccess lets the base handler hide this loading dialog on
            // success.
            UserManager.instance().requestUserPcCaddieLogin(email, password, new CaddieRegistrationResponseHandler(CallbackType.USER_PC_CADDIE_LOGIN));
        }
    }

    private void deleteUserCredentialsForPcCaddie() {
        mEmailEditText.setText("");
        mPasswordEditText.setText("");
        // Clears fields and stored credentials, then closes without contacting the server.
        PreferencesManager.Companion.instance().clearPCCaddieCredentials();
        finish();
    }

    private void loginOnPcCaddieWasSuccessful() {
        // Stores the field contents as they are when the success arrives, not as they were when
        // the request was sent.
        PreferencesManager.Companion.instance().setPcCaddieUserEmail(mEmailEditText.getText().toString());
        PreferencesManager.Companion.instance().setPcCaddiePassword(mPasswordEditText.getText().toString());
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveUserCredentialsForPcCaddie();
            return true;
        } else if (item.getItemId() == R.id.action_cancel) {
            deleteUserCredentialsForPcCaddie();
            return true;
        } else {
            return false;
        }
    }

    private class CaddieRegistrationResponseHandler extends BaseActivity.BaseResponseHandler<PCCaddieUserResponse> {

        CaddieRegistrationResponseHandler(CallbackType type) {
            super(type);
        }

        @Override
        public boolean handleSuccess(PCCaddieUserResponse responseData) {
            if (callbackType == CallbackType.USER_PC_CADDIE_LOGIN) {
                loginOnPcCaddieWasSuccessful();
            }
            // Returning false so the base handler hides the loading dialog.
            return false;
        }

    }
}
