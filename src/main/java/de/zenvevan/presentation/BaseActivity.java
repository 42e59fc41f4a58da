/*
 * Base screen for the app's activities: it wraps the context with the chosen locale, configures
 * the toolbar after every setContentView, and while resumed listens for push notification
 * broadcasts, showing each one as a snackbar. BaseResponseHandler registers itself with its
 * activity on construction, so onResume and onPause can switch its notifications on and off. Its
 * success, error and failure paths hide the loading dialog, show alerts or toasts, or reset the
 * app, and subclasses tune this through handleSuccess and the overridable retry and display hooks.
 */
package de.zenvevan.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.google.android.material.snackbar.Snackbar;

import de.zenvevan.R;
import de.zenvevan.data.notifications.NotificationPayload;
import de.zenvevan.extensions.FragmentExtKt;
import de.zenvevan.presenters.BaseViewPresented;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.ActionBarConfigurator;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BroadcastConstants;
import de.zenvevan.utils.LocaleUtils;
import de.zenvevan.utils.NotificationUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.permissionCard.PermissionsRequester;

public class BaseActivity extends AppCompatActivity implements BaseViewPresented {

    /**
     * Holds only the most recently constructed handler; each BaseResponseHandler constructor
     * overwrites it.
     */
    protected BaseResponseHandler mBaseResponseHandler;

    protected ActionBarConfigurator mActionBarConfigurator;

    protected PushNotificationReceiver mPushNotificationReceiver = null;

    protected PermissionsRequester mPermissionsRequester;

    public BaseActivity() {
        super();
        // Created in the constructor so it exists before onCreate and permission results can be
        // forwarded to it.
        mPermissionsRequester = new PermissionsRequester(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here means every resource lookup of the activity already uses the adjusted
        // locale.
        super.attachBaseContext(LocaleUtils.INSTANCE.updateContextLocaleIfNecessary(base));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The toolbar setup searches the decor view, so it must run after the layout is inflated.
        actionBarDefaultConfiguration();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        actionBarDefaultConfiguration();
    }

    private void actionBarDefaultConfiguration() {
        mActionBarConfigurator = new ActionBarConfigurator();
        mActionBarConfigurator.setupTitleToolbar(getWindow().getDecorView().getRootView());
        mActionBarConfigurator.setupActionBarLogoToolbar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationProvider.setAppInBackground(false);
        // A fresh receiver per resume, unregistered in onPause, keeps registration paired with the
        // visible period.
        mPushNotificationReceiver = new PushNotificationReceiver();
        registerReceiver(mPushNotificationReceiver, new IntentFilter(BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED));
        // Responses update the handler only while the screen is in the foreground.
        enableServiceCallbacks(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationProvider.setAppInBackground(true);
        // Dialogs, toasts and the receiver are torn down before callbacks are switched off, so
        // nothing stays on screen after leaving.
        Utils.hideLoadingDialog();
        Utils.hideDialogs();
        unRegisterBroadcast();

        SuperActivityToast.cancelAllSuperActivityToasts();
        enableServiceCallbacks(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /*
     * Enables or disables notifying the current response handler
     * about service callbacks.
     */
    public void enableServiceCallbacks(boolean isEnabled) {

        // Screens that never created a handler have nothing to toggle.
        if (mBaseResponseHandler == null) {
            return;
        }

        mBaseResponseHandler.setShouldNotify(isEnabled);
    }

    class PushNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // A missing payload or content view means no snackbar is shown.
                final NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("payload");

                View view = findViewById(android.R.id.content);
                if (view != null && payload != null) {
                    // Snackbar stays visible for 6000 ms.
                    Snackbar snack = Snackbar.make(view, payload.getAlertTitle(), 6000);

                    snack.setAction(getString(R.string.show), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentRun = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(payload);
                            // All extras of the broadcast are carried over to the launched screen,
                            // then the matching system notification is cancelled by id and
                            // category.
                            intentRun.putExtras(intent.getExtras());
                            intentRun.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intentRun);
                            // Together with the no-animation flag this makes the switch instant.
                            overridePendingTransition(0, 0);
                            String notificationCategory = intent.getStringExtra("notification_category");
                            NotificationUtils.cancelNotification(BaseActivity.this, payload.getNotificationId(), notificationCategory);
                        }
                    });

                    snack.setActionTextColor(getResources().getColor(R.color.snackbar_action_text));
                    snack.show();
                }
            }
        }
    }

    protected void popFragmentFromBackStack(String name, int flags) {
        // Popping after state is saved would throw, so the request is dropped instead.
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack(name, flags);
        }
    }

    @Override
    public void onBackPressed() {
        // Visible fragments get the first chance to consume back; the default behaviour runs only
        // if none does.
        if (!FragmentExtKt.shouldHandleOnBackPressedInternally(getSupportFragmentManager().getFragments())) {
            super.onBackPressed();
        }
    }

    public void shouldEnableUpNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void unRegisterBroadcast() {
        // The null check and reset make repeated calls harmless.
        if (mPushNotificationReceiver != null) {
            unregisterReceiver(mPushNotificationReceiver);
            mPushNotificationReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionsRequester.getPermissionManager().handlePermissionResult(requestCode, grantResults);
    }

    public PermissionsRequester getPermissionsRequester() {
        return mPermissionsRequester;
    }

    public abstract class BaseResponseHandler<T extends BaseRestResponse> extends ResponseCallback<T> {

        public BaseResponseHandler(CallbackType callbackType) {
            super(callbackType);
            // Creating a handler makes it the one enableServiceCallbacks toggles.
            mBaseResponseHandler = this;
        }

        @Override
        public void onSuccess(T response) {

            // Returning true means the subclass manages the loading dialog itself; false hides it
            // here.
            if (handleSuccess(response)) {
                // true - callback consumed by derived class
            } else {
                Utils.hideLoadingDialog();
            }

        }

        public abstract boolean handleSuccess(T response);

        @Override
        public void onError(T response, CustomErrorType errorType) {
            // Only these two error types react; any other is ignored. An invalid user resets the
            // whole application.
            switch (errorType) {
                case ErrorMessage:
                    Utils.showOkAlertDialog(BaseActivity.this, getString(R.string.error), response.getMessage(), null);
                    break;
                case ErrorInvalidUser:
                    Utils.resetApplication(BaseActivity.this);
                    break;
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // The default here is true, so the retry path is used unless a subclass overrides it.
            if (shouldDisplayNetworkErrorRetryView()) {
                showNetworkErrorRetryView(errorMessage, callbackType);
            } else {
                showNetworkErrorView(errorMessage);
            }
        }
    }

    private OnClickWrapper createOnClickWrapper(CallbackType callbackType) {
        // The callback type's name tags the toast; a tap calls onRetryButtonTapped, which does
        // nothing unless overridden.
        return new OnClickWrapper(callbackType.name(), (view, parcelable) -> onRetryButtonTapped());
    }

    protected void onRetryButtonTapped() {
        // that method is intended to be overridden by subclasses
    }

    @Override
    public void dismissAllLoadingDialogs() {
        Utils.hideLoadingDialog();
    }

    @Override
    public boolean shouldDisplayNetworkErrorRetryView() {
        return true;
    }

    @Override
    public boolean isValidForUpdate() {
        return true;
    }

    @Override
    public void showNetworkErrorRetryView(String errorMessage, CallbackType callbackType) {
        Utils.hideLoadingDialog();
        // With the offline-message flag off, a retryable failure only hides the loading dialog and
        // shows nothing.
        if (getResources().getBoolean(R.bool.display_informative_message_offline_mode)) {
            UtilsGUI.createCustomRetryToast(this, errorMessage, createOnClickWrapper(callbackType));
        }
    }

    @Override
    public void showNetworkErrorView(String errorMessage) {
        Utils.hideLoadingDialog();
        UtilsGUI.createCustomDefaultToast(this, errorMessage);
    }
}
