package de.zenvevan.presentation.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.johnpersano.supertoasts.util.OnClickWrapper;

import de.zenvevan.R;
import de.zenvevan.presenters.BaseViewPresented;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.utils.ActionBarConfigurator;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

/**
 * The base of the app's fragments: their layout through data binding with its title bar, the
 * loading indicator, and the handling of the responses to their requests.
 */
public class BaseFragment extends Fragment implements BaseViewPresented {

    /**
     * Told when a details screen changed the favourite state of its content, so that a list shows
     * it.
     */
    public interface BaseFragmentDetailsFavoriteStateListener {
        void didChangeFavoriteStateOnDetailsScreen();
    }

    protected ActionBarConfigurator mActionBarConfigurator;

    protected BaseFragmentDetailsFavoriteStateListener mFavoriteStateListener;

    /** Put before the category of the analytics events of the screen, naming where it was opened from. */
    protected String mGoogleAnalyticsCategoryPrefix = "";

    private String mTitle;

    /**
     * Inflates the layout through data binding and finds its title bar.
     */
    protected View createFragmentView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        View view = binding.getRoot();
        mActionBarConfigurator = new ActionBarConfigurator();
        mActionBarConfigurator.setupTitleToolbar(view);
        return view;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void setFavoriteStateListener(BaseFragmentDetailsFavoriteStateListener favoriteStateListener) {
        mFavoriteStateListener = favoriteStateListener;
    }

    /**
     * Tells the listener that the favourite state of the shown content changed.
     */
    public void shouldDelegateFavoriteChanges(boolean isFavorite, Object changedObject) {
        if (mFavoriteStateListener != null) {
            mFavoriteStateListener.didChangeFavoriteStateOnDetailsScreen();
        }
    }

    public String getGoogleAnalyticsCategoryPrefix() {
        return mGoogleAnalyticsCategoryPrefix;
    }

    public void setGoogleAnalyticsCategoryPrefix(String googleAnalyticsCategoryPrefix) {
        mGoogleAnalyticsCategoryPrefix = googleAnalyticsCategoryPrefix;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The screen's title, shown on its title bar.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mActionBarConfigurator != null) {
            mActionBarConfigurator.setActionBarTitle(title);
        }
    }

    protected void showLoadingProgressBar() {
        Utils.showLoadingDialog(getLifecycleActivity());
    }

    protected void hideLoadingProgressBar() {
        Utils.hideLoadingDialog();
    }

    protected void onRetryButtonTapped() {
        // overridden by the fragments that can load again
    }

    @Override
    public void dismissAllLoadingDialogs() {
        hideLoadingProgressBar();
    }

    @Override
    public boolean shouldDisplayNetworkErrorRetryView() {
        return true;
    }

    @Override
    public boolean isValidForUpdate() {
        return isAdded() && getLifecycleActivity() != null;
    }

    @Override
    public void showNetworkErrorRetryView(String errorMessage, CallbackType callbackType) {
        hideLoadingProgressBar();
        if (getResources().getBoolean(R.bool.display_informative_message_offline_mode)) {
            UtilsGUI.createCustomRetryToast(getLifecycleActivity(), errorMessage,
                    new OnClickWrapper(callbackType.name(), (view, token) -> onRetryButtonTapped()));
        }
    }

    @Override
    public void showNetworkErrorView(String errorMessage) {
        hideLoadingProgressBar();
        UtilsGUI.createCustomDefaultToast(getLifecycleActivity(), errorMessage);
    }

    /**
     * Hands a response to the fragment's handleSuccess while it is still attached; errors are
     * shown as the activities show them.
     */
    public abstract class BaseResponseHandler<T extends BaseRestResponse> extends ResponseCallback<T> {

        public BaseResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        public abstract boolean handleSuccess(T response);

        @Override
        public void onSuccess(T response) {
            if (!isValidForUpdate()) {
                return;
            }
            if (!handleSuccess(response)) {
                dismissAllLoadingDialogs();
            }
        }

        @Override
        public void onError(T response, CustomErrorType errorType) {
            if (!isValidForUpdate()) {
                return;
            }
            dismissAllLoadingDialogs();
            switch (errorType) {
                case ErrorMessage:
                    Utils.showOkAlertDialog(getLifecycleActivity(), getString(R.string.error), response.getMessage(), null);
                    break;
                case ErrorInvalidUser:
                    Utils.resetApplication(getLifecycleActivity());
                    break;
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            if (!isValidForUpdate()) {
                return;
            }
            if (shouldDisplayNetworkErrorRetryView()) {
                showNetworkErrorRetryView(errorMessage, callbackType);
            } else {
                showNetworkErrorView(errorMessage);
            }
        }
    }
}
