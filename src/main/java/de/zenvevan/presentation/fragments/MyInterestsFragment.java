package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.managers.InterestsManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.MyInterests;
import de.zenvevan.presentation.components.adapters.InterestsListAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

import timber.log.Timber;

public class MyInterestsFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    private boolean mShowNextButton;
    private ExpandableListView mListView;
    private InterestsListAdapter mListAdapter;
    private ArrayList<InterestsGroup> mInterestsGroups;
    private TextView mEmptyView;
    private MenuItem mDoneMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = super.createFragmentView(R.layout.screen_my_interests, inflater, container);
        setRetainInstance(true);

        // Missing arguments, or a missing SHOW_NEXT_BUTTON entry, mean done mode rather than next
        // mode.
        mShowNextButton = getArguments() != null && getArguments().getBoolean(MyInterests.SCREEN_TYPE.SHOW_NEXT_BUTTON.name(), false);
        mEmptyView = baseView.findViewById(R.id.noInterestsTextView);
        mListView = baseView.findViewById(R.id.interests_list);
        // Returning true consumes group clicks, so groups stay expanded after
        // expandAllItemsOnExpandableListView.
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        mListAdapter = new InterestsListAdapter(getLifecycleActivity());
        mListView.setAdapter(mListAdapter);
        UtilsGUI.expandAllItemsOnExpandableListView(mListView, mListAdapter);

        mActionBarConfigurator.setActionBarTitle(R.string.interests);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, (AppBarLayout) baseView.findViewById(R.id.appBar));
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.interests_menu, this);
        configureMenu(mActionBarConfigurator.getTitleToolbar().getMenu(), mShowNextButton);

        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterests();
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtils.trackScreenName("Interests Screen", getLifecycleActivity());
    }

    private void configureMenu(Menu menu, boolean showNextButton) {
        // Exactly one of next and done is visible at a time.
        menu.findItem(R.id.action_next).setVisible(showNextButton);
        menu.findItem(R.id.action_done).setVisible(!showNextButton);
        // Kept so enableDoneButton can toggle it; it is null until the menu is configured, which
        // enableDoneButton tolerates.
        mDoneMenuItem = menu.findItem(R.id.action_done);
    }

    /**
     * if the current interests group is null or empty, we show progress bar untill the ws calls have ended
     * fetches all interests from ws and the user interests from the local database
     */
    private void loadInterests() {
        // The progress bar shows only while nothing has been loaded; later resumes refresh behind
        // the current list.
        if (mInterestsGroups == null || mInterestsGroups.isEmpty()) {
            showLoadingProgressBar();
        }
        // The all-interests handler then triggers the web service user interests download. The
        // database load below can reach the UI first.
        InterestsManager.instance().downloadAllInterests(new MyInterestsResponseHandler(CallbackType.INTERESTS_GET_ALL));
        InterestsManager.instance().downloadInterestsFromDataBase(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
    }

    /**
     * this method is used for the select/deselect all menu actions
     * after the database finish save the user's choice (select = true/ deselect = false), interests data set will be updated and the list view will be reloaded.
     *
     * @param isSelected represents interests selection
     */
    private void selectAllButtonClicked(boolean isSelected) {
        // Marks the shown interests only; the database takes them once the update succeeds.
        // Marking the adapter changed makes done or next send the update.
        ArrayList<InterestsGroup> shownGroups = mListAdapter.getInterestsGroups();
        if (shownGroups != null) {
            for (InterestsGroup interestsGroup : shownGroups) {
                for (Interest interest : interestsGroup.getInterests()) {
                    interest.setChecked(isSelected);
                }
            }
        }
        mListAdapter.notifyDataSetChanged();
        mListAdapter.setChanged(true);
    }

    /**
     * this method is used done button's click action, if no update is needed it goes back and displays a toast message.
     */
    private void doneButtonClicked() {
        // When there are changes, shouldUpdateInterests has already started the PUT, and
        // navigation waits for updateInterestsSucceeded.
        if (!shouldUpdateInterests()) {
            provideBackNavigation();
            Toast.makeText(getLifecycleActivity(), getString(R.string.nothing_to_update), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * opens the main navigation screen if the next button is shown, otherwise closes the MyInterests activity
     */
    public void provideBackNavigation() {
        if (mShowNextButton) {
            // In next mode the main navigation screen is started and this activity finished.
            Utils.startClassActivity(getLifecycleActivity(), BaseNavigationActivity.class, true);
            getLifecycleActivity().finish();
        } else if (getLifecycleActivity() instanceof MyInterests) {
            getLifecycleActivity().finish();
        }
    }

    public void nextButtonClicked() {
        if (!shouldUpdateInterests()) {
            Utils.startClassActivity(getLifecycleActivity(), BaseNavigationActivity.class, true);
            getLifecycleActivity().finish();
        }
    }

    /**
     * this method checks if the mListAdapter is changed to determine whether the update is needed or not.
     * if update is needed , it shows progress bar and saves tha newly made changes, making a ws call
     * if no change is detected it returns 'false', indicating that no update should occur.
     */
    public boolean shouldUpdateInterests() {
        // Side effects on change: the done button is disabled, the progress bar shown, the
        // adapter's groups kept for the database write, and the PUT sent.
        if (mListAdapter.isChanged()) {
            enableDoneButton(false);
            showLoadingProgressBar();
            mInterestsGroups = mListAdapter.getInterestsGroups();
            InterestsManager.instance().updateUserInterests(mInterestsGroups, new MyInterestsResponseHandler(CallbackType.INTERESTS_PUT));
        }
        // True means an update is in flight and callers must not navigate yet.
        return mListAdapter.isChanged();
    }

    /**
     * this method is used for enabling or disabling done button
     * we used this method because we want to prevent user for clicking on done button while we are updating data
     * */
    public void enableDoneButton(boolean enabled) {
        if (mDoneMenuItem == null) {
            return;
        }
        mDoneMenuItem.setEnabled(enabled);
    }

    /**
     * updates the UI according to the backend response
     */
    public void updateUI(ArrayList<InterestsGroup> interestsGroups) {
        // The progress bar hides only once user interests are cached; earlier responses leave it
        // showing.
        boolean hasCachedUserInterests = VolleyManager.instance().hasCacheForCallbackType(CallbackType.INTERESTS_USER_GET);
        if (hasCachedUserInterests) {
            hideLoadingProgressBar();
        }

        // Re-enables done after any load, including the reload after a failed PUT.
        enableDoneButton(true);
        // The empty view shows only for an empty cached result; otherwise the adapter takes the
        // data, even null or empty, and is re-expanded.
        if ((interestsGroups == null || interestsGroups.isEmpty()) && hasCachedUserInterests) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListAdapter.updateDataSet(interestsGroups);
            UtilsGUI.expandAllItemsOnExpandableListView(mListView, mListAdapter);
        }
    }

    /**
     * it is called when selected interests have been updated on the backend, this method should guide the app to go to the previous activity.
     */
    public void updateInterestsSucceeded() {
        // Stores the groups sent in the PUT locally and clears both caches, so the next load
        // fetches fresh data instead of cached responses.
        new DBInterests().updateInterestsList(mInterestsGroups);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET);
        provideBackNavigation();
        int textDuration = Toast.LENGTH_SHORT;
        Toast.makeText(getLifecycleActivity(), getString(R.string.interests_updated_alert), textDuration).show();
    }

    public void resetToLocalInterests() {
        showLoadingProgressBar();
        // Used after a failed PUT: reloads the stored interests and drops unsaved edits; updateUI
        // then re-enables done.
        InterestsManager.instance().downloadInterestsFromDataBase(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        loadInterests();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            nextButtonClicked();
            return true;
        } else if (item.getItemId() == R.id.action_done) {
            doneButtonClicked();
            return true;
        } else if (item.getItemId() == R.id.action_select_all) {
            selectAllButtonClicked(true);
            return true;
        } else if (item.getItemId() == R.id.action_deselect_all) {
            selectAllButtonClicked(false);
            return true;
        }

        return false;
    }

    private class MyInterestsResponseHandler extends BaseResponseHandler<BaseRestResponse> {

        public <T> MyInterestsResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(BaseRestResponse response) {
            Timber.e(callbackType.name());
            switch (callbackType) {
                case INTERESTS_GET_ALL:
                    VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET); // Clear cache so fresh user interests are loaded
                    // User interests are fetched only after all interests, and with the cache just
                    // cleared, so selections match the fresh full list.
                    InterestsManager.instance().downloadUserInterests(new MyInterestsResponseHandler(CallbackType.INTERESTS_USER_GET));
                    return true;

                case INTERESTS_USER_GET:
                    UserInterestsResponse userInterestsResponse = (UserInterestsResponse) response;
                    mInterestsGroups = userInterestsResponse.getAllInterests();
                    updateUI(mInterestsGroups);
                    return true;

                case INTERESTS_PUT:
                    // Navigation happens inside updateInterestsSucceeded; this case still returns
                    // false.
                    updateInterestsSucceeded();
                    break;
                default:
                    break;
            }

            return false;
        }

        @Override
        public void onError(BaseRestResponse volleyError, ResponseCallback.CustomErrorType customType) {
            super.onError(volleyError, customType);
            switch (callbackType) {
                case INTERESTS_PUT:
                    // Restores the local state after the base error handling.
                    resetToLocalInterests();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            super.onFailure(errorMessage);
            switch (callbackType) {
                case INTERESTS_PUT:
                    resetToLocalInterests();
                    break;
                default:
                    break;
            }
        }
    }
}
