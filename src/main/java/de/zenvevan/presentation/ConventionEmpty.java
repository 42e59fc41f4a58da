/*
 * Lets the user enter a convention code and submit it with the toolbar done item or the keyboard
 * Done action. The code goes either to hotel check-in or to convention sign-in, depending on the
 * application type, and a shared response handler opens the next screen on success. launch packs
 * the screen type, title and an optional code into extras. onCreate reads the screen type, and
 * onStart sets the up arrow and submits any code passed in, removing it so it is sent once per
 * intent.
 */
package de.zenvevan.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import de.zenvevan.R;
import de.zenvevan.managers.ApplicationInfoManager;
import de.zenvevan.managers.ConventionManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.Utils;

public class ConventionEmpty extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Extras keys written by launch and read back in onCreate, setupActionBar and
     * autoLoginConvention.
     */
    public final static String SCREEN_TYPE_KEY = "screen.type.key";
    public static final String SCREEN_TITLE_KEY = "screen.title.key";
    public final static String SCREEN_CONVENTION_CODE = "screen.convention.code";
    // fields
    private EditText mConventionCode;
    /**
     * Used when no type extra is present; it decides both the up arrow in onStart and the slide
     * animation on Back.
     */
    private SCREEN_TYPE mScreenType = SCREEN_TYPE.CONVENTION_LOGIN;

    public enum SCREEN_TYPE {
        CONVENTION_LOGIN,
        CONVENTION_LOGIN_UP_NAVIGATION
    }

    /**
     * The enum is stored by name() and turned back into a constant with valueOf in onCreate, so a
     * null screenType throws here rather than later.
     */
    public static void launch(Activity activity, SCREEN_TYPE screenType, boolean animated, String screenTitle, String conventionCode) {
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_TYPE_KEY, screenType.name());
        bundle.putString(SCREEN_TITLE_KEY, screenTitle);
        bundle.putString(SCREEN_CONVENTION_CODE, conventionCode);
        Utils.startClassActivityWithExtra(activity, ConventionEmpty.class, bundle, animated);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(SCREEN_TYPE_KEY)) {
            // valueOf throws IllegalArgumentException for a string that names no constant; launch
            // always writes a valid name().
            mScreenType = SCREEN_TYPE.valueOf(getIntent().getStringExtra(SCREEN_TYPE_KEY));
        }

        DataBindingUtil.setContentView(this, R.layout.screen_convention_code);

        setupActionBar();

        mConventionCode = (EditText) findViewById(R.id.conventionCode);

        // Lets the keyboard Done key submit exactly like the toolbar item; returning true consumes
        // only that action.
        mConventionCode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId ==  EditorInfo.IME_ACTION_DONE) {
                doneButtonClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just creation, so the up arrow follows mScreenType each time
        // the screen becomes visible again.
        enableUpNavigationForScreenType(mScreenType);
        autoLoginConvention();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        customAnimationsNavigationTransition(mScreenType);
    }

    private void autoLoginConvention() {
        if (getIntent().hasExtra(SCREEN_CONVENTION_CODE)) {
            String conventionCode = getIntent().getExtras().getString(SCREEN_CONVENTION_CODE);
            // The extra is removed before submitting, so later onStart calls on the same intent
            // find nothing and do not send the code again.
            getIntent().removeExtra(SCREEN_CONVENTION_CODE);
            // launch may pass a null code, and the extra is still present then, so both null and
            // empty are skipped here.
            if (conventionCode != null && !conventionCode.isEmpty()) {
                conventionLogIn(conventionCode);
            }
        }
    }

    private void setupActionBar() {
        String screenTitle = getIntent().getStringExtra(SCREEN_TITLE_KEY);
        // welcome_to is a format string that receives the app name; it is used when no title extra
        // was supplied.
        String welcomeTitle = String.format(getString(R.string.welcome_to), getString(R.string.app_name));
        String actionBarTitle = screenTitle == null ? welcomeTitle : screenTitle;

        mActionBarConfigurator.setActionBarTitle(actionBarTitle);
        // Registers this activity as the listener, so onMenuItemClick receives taps on the done
        // item.
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.done, this);
    }

    private void customAnimationsNavigationTransition(SCREEN_TYPE screenType) {
        if (screenType == SCREEN_TYPE.CONVENTION_LOGIN_UP_NAVIGATION) {
        // Applied after super.onBackPressed, so it replaces the closing animation only for the
        // up-navigation variant.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    private void enableUpNavigationForScreenType(SCREEN_TYPE type) {
        switch (type) {
            case CONVENTION_LOGIN_UP_NAVIGATION:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                break;
            case CONVENTION_LOGIN:
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
        }
    }

    /**
     * A non-empty code shows a loading dialog, hides the keyboard and submits; an empty field gets
     * an inline error and nothing is sent. The auto-login path calls conventionLogIn directly
     * without the dialog.
     */
    public void doneButtonClicked() {
        String conventionCode = mConventionCode.getText().toString();

        if(conventionCode.length() > 0) {

            Utils.showLoadingDialog(this);

            dismissKeyboard();

            conventionLogIn(conventionCode);
        } else {
            mConventionCode.setError(getString(R.string.error_empty_field));
        }
    }

    /**
     * One handler class serves both requests; the CallbackType given at construction is read back
     * as callbackType to pick the success branch.
     */
    private class ConventionResponseHandler extends BaseResponseHandler {

        ConventionResponseHandler(CallbackType type) {
            super(type);
        }

        @Override
        public boolean handleSuccess(BaseRestResponse baseRestResponse) {
            switch (callbackType) {
                case CONVENTION_LOG_IN:
                    showConventionsList();
                    break;

                case HOTEL_CHECK_IN:
                    // After check-in, a hotel with interests opens MyInterests in SHOW_NEXT_BUTTON
                    // mode; otherwise main navigation opens directly.
                    if (HotelManager.instance().getCheckedHotel().hasInterests()) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MyInterests.SCREEN_TYPE_KEY, MyInterests.SCREEN_TYPE.SHOW_NEXT_BUTTON.name());
                        Utils.startClassActivityWithExtra(ConventionEmpty.this, MyInterests.class, bundle, true);
                    } else {
                        Utils.startClassActivity(ConventionEmpty.this, BaseNavigationActivity.class, true);
                    }

                    Utils.closeCachedActivity();
                    // Finishing removes the code screen, so Back from the next screen does not
                    // return here.
                    ConventionEmpty.this.finish();
                    break;
            }
            return false;
        }
    }

    public void conventionLogIn(String conventionCode) {
        // Convention applications check the user into a hotel with the code; others sign in to a
        // convention. Each passes the matching CallbackType so handleSuccess routes correctly.
        if (ApplicationInfoManager.INSTANCE.isConventionApplication()) {
            HotelManager.instance().checkInUser(conventionCode, new ConventionResponseHandler(CallbackType.HOTEL_CHECK_IN));
        } else {
            ConventionManager.INSTANCE.signInToConvention(conventionCode, new ConventionResponseHandler(CallbackType.CONVENTION_LOG_IN));
        }
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Uses the code field's window token, so it works only after onCreate has bound
        // mConventionCode.
        imm.hideSoftInputFromWindow(mConventionCode.getWindowToken(), 0);
    }

    public void showConventionsList() {
        Utils.startClassActivity(this, ConventionWithConventions.class, true);

        // Finishes after starting the list, so this screen leaves the back stack.
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            doneButtonClicked();
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldDisplayNetworkErrorRetryView() {
        return false;
    }
}
