/*
 * Shows one tab of the pinboard, either every post or only the user's own, chosen by the ordinal
 * stored under TAB_KEY in the fragment arguments. Each time the tab resumes or becomes visible it
 * asks PinboardManager for the posts, and a PinboardResponseHandler handles the reply. On success
 * the list is replaced, filtered again with the parent PinboardFragment's current search query,
 * and shown. On error the handler shows a blocked pane or a registration pane in place of the
 * list. The loading progress bar belongs to the parent fragment, so this class must be hosted
 * inside a PinboardFragment.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import com.github.johnpersano.supertoasts.SuperActivityToast;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.managers.PinboardManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.account.login.validator.AccountLoginValidator;
import de.zenvevan.presentation.account.login.validator.ContextualLoginBehaviour.ContextualLoginBehaviourForPinboard;
import de.zenvevan.presentation.components.adapters.PostsAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

import timber.log.Timber;

public class PinboardPostsListFragment extends DeepLinkingFragment<Post> implements ListView.OnItemClickListener, PinboardFragment.OnSearchConfigurator {

    public enum Tab {
        ALL, MINE
    }

    /**
     * Argument key holding the Tab ordinal; Bundle.getInt returns 0 when the key is absent, which
     * maps to ALL.
     */
    static final String TAB_KEY = "tab.key";
    private Tab currentTab = Tab.ALL;

    private View mRegisterPane;
    private ListView mListView;

    private TextView mProfileRequiredTextView;
    private Button mProfileButton;
    private PostsAdapter mPostsAdapter;
    private View mBlockedPane;
    /**
     * Backing list for mPostsAdapter, replaced by a new copy on every successful load and checked
     * by loadDataForTab to decide whether a progress bar is needed.
     */
    private ArrayList<Post> mPosts = new ArrayList<>();
    private AccountLoginValidator mAccountLoginValidator = new AccountLoginValidator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentTab = Tab.values()[getArguments().getInt(TAB_KEY)];
        View view = super.createFragmentView(R.layout.screen_pinboard, inflater, container);

        mRegisterPane = view.findViewById(R.id.pinboard_register_pane);
        mBlockedPane = view.findViewById(R.id.pinboard_blocked_pane);
        mListView = view.findViewById(R.id.postsListView);

        mProfileRequiredTextView = view.findViewById(R.id.textView);
        mProfileButton = view.findViewById(R.id.profileButton);

        // The header takes list position 0 and is added as not selectable, so every post position
        // in mListView is one higher than its adapter position.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pinboard_list_header, mListView, false);
        final TextView headerTitleView = header.findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.header_title);
        headerTitleView.setText(getString(currentTab == Tab.ALL ? R.string.all_posts_list_info : R.string.my_posts_list_info));

        mListView.addHeaderView(header, null, false);
        ViewCompat.setNestedScrollingEnabled(mListView, true);

        mPostsAdapter = new PostsAdapter(getLifecycleActivity(), R.layout.post_list_item, R.id.postTitleTextView, mPosts);
        mListView.setAdapter(mPostsAdapter);
        mListView.setOnItemClickListener(this);

        mProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login flow in its pinboard variant; the same button serves both
                // "create profile" and "login", with its label set by
                // showRegistrationRequiredPane.
                ContextualLoginBehaviourForPinboard contextualLoginBehaviour = new ContextualLoginBehaviourForPinboard(null);
                mAccountLoginValidator.initiateUserLogin(getContext(), contextualLoginBehaviour);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize mode lets the list and search field shrink above the keyboard while this tab is
        // active; onPause restores pan mode for other screens.
        getLifecycleActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On resume the list is reloaded only when this tab is the one the user sees, so
        // off-screen tabs in the pager do not fetch.
        uploadDataByFragmentVisibility(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        getLifecycleActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void uploadDataByFragmentVisibility(boolean visible) {
        if (visible) {
            // Clears toasts left by an earlier load before a new request can show its own.
            SuperActivityToast.cancelAllSuperActivityToasts();
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the tab is resumed its list does not exist yet; onResume loads it.
        uploadDataByFragmentVisibility(isVisibleToUser && isResumed());
    }

    @Override
    public Post searchDeepLinkedObject(final String type, final String objectId) {
        // The root post is looked up in PinboardManager's cache by the parent id, not by the
        // objectId argument.
        long rootPostId = Utils.convertStringToLong(parentId);
        return PinboardManager.INSTANCE.getRootPost(rootPostId);
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        loadDataForTab(currentTab);
    }

    private void loadData() {
        loadDataForTab(currentTab);
    }

    @Override
    public void deepLinkingOnDetailsScreen(final Post post) {
        // The deep-linked id can differ from the root post's id, for example when it points at a
        // reply; the details screen receives both so it can open the thread at that entry.
        int deepLinkedPostId = Utils.convertStringToInt(objectId);
        ((BaseNavigationActivity) getLifecycleActivity()).changeRightContentIfExists(PinboardPostDetailsFragment.newInstance(post.getPostId(), deepLinkedPostId), true);
        // Runs after the details pane is filled, so on tablets the list also marks which post is
        // open.
        highlightNotificationPostInListViewForTablet(post);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the header-wrapped adapter, so position already counts
        // the header and yields the right Post; the post's own id is passed twice because there is
        // no separate deep-link target.
        Post post = (Post) parent.getItemAtPosition(position);

        ((BaseNavigationActivity) getLifecycleActivity()).changeRightContentIfExists(PinboardPostDetailsFragment.newInstance(post.getPostId(), post.getPostId()), true);
    }

    private void loadDataForTab(Tab tab) {
        // Show the progress bar only when there is nothing to display yet
        if (null == mPosts || mPosts.isEmpty()) {
            showLoadingProgressBar();
        }
        if (tab == Tab.MINE) {
            PinboardManager.INSTANCE.loadMyPosts(new PinboardResponseHandler(CallbackType.PINBOARD_GET_MY_POSTS));
        } else {
            PinboardManager.INSTANCE.loadAllPosts(new PinboardResponseHandler(CallbackType.PINBOARD_GET_ALL_POSTS));
        }
    }

    /**
     * Handles one request kind, fixed at construction by its CallbackType, which selects the
     * branch in handleSuccess.
     */
    private class PinboardResponseHandler extends BaseFragment.BaseResponseHandler<PostRestResponse> {

        PinboardResponseHandler(CallbackType responseCallback) {
            super(responseCallback);
        }

        @Override
        public boolean handleSuccess(PostRestResponse result) {
            switch (callbackType) {
                case PINBOARD_GET_ALL_POSTS: {
                    handlePostsResponses(result);
                    // Deep-link resolution runs only after the full post list arrives, so a link
                    // opened from a notification finds its post in the loaded data; the MINE tab
                    // never triggers it.
                    handleDeepLinking(callbackType);
                    break;
                }
                case PINBOARD_GET_MY_POSTS: {
                    handlePostsResponses(result);
                }
            }
            return true;
        }

        @Override
        public void onError(PostRestResponse result, ResponseCallback.CustomErrorType errorType) {
            ((BaseFragment) getParentFragment()).hideLoadingProgressBar();
            // Clears VolleyManager's request cache for this callback type before a pane is chosen,
            // so a retry requests the data again.
            VolleyManager.instance().clearRequestCacheForKey(callbackType);
            switch (errorType) {
                case ErrorPinboardBlockedUser: {
                    showBlockedUserPane();
                    break;
                }
                case ErrorPinboardRegistrationRequired: {
                    showRegistrationRequiredPane(getResources().getString(R.string.registration_info), getResources().getString(R.string.create_profile));
                    break;
                }
                case ErrorPinboardAccountRequired: {
                    // Here the server's own message is shown, while the registration case uses a
                    // local string; the button reads "login" rather than "create profile".
                    showRegistrationRequiredPane(result.getMessage(), getResources().getString(R.string.login));
                    break;
                }
                default:
                    // Errors with no pinboard-specific pane go to the base handler.
                    super.onError(result, errorType);
            }

        }
    }

    private void handlePostsResponses(PostRestResponse response) {
        ((BaseFragment) getParentFragment()).hideLoadingProgressBar();

        // Copies the response into a new list, then hands it to the adapter, because the adapter
        // was built with the old mPosts reference.
        mPosts = new ArrayList<>(response.getPosts());
        mPostsAdapter.updateDataSet(mPosts);
        //Search posts
        PinboardFragment parentFragment = (PinboardFragment) getParentFragment();
        // Applies the search query already typed in the parent, so a reload does not show
        // unfiltered posts while the search field still holds text.
        mPostsAdapter.getFilter().filter(parentFragment.getCurrentSearchQuery());
        enablePinboardPane();
    }

    /**
     * Each of the three pane methods shows exactly one of the register pane, the blocked pane or
     * the list and hides the other two.
     */
    private void showBlockedUserPane() {
        mRegisterPane.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mBlockedPane.setVisibility(View.VISIBLE);
        Timber.e("PINBOARD_BLOCKED_USER");
    }

    private void showRegistrationRequiredPane(String text, String buttontext) {
        mBlockedPane.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mRegisterPane.setVisibility(View.VISIBLE);
        mProfileRequiredTextView.setText(text);
        mProfileButton.setText(buttontext);
        Timber.e("PINBOARD_REGISTRATION_REQUIRED");
    }

    private void enablePinboardPane() {
        mBlockedPane.setVisibility(View.GONE);
        mRegisterPane.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    private void highlightNotificationPostInListViewForTablet(Post post) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // Adds 1 for the header at position 0: a post at adapter position 2 is checked and
            // scrolled to at list position 3.
            int index = mPostsAdapter.getPosition(post) + 1;
            mListView.setItemChecked(index, true);
            mListView.setSelection(index);
        }
    }

    @Override
    public void setupSearchView(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BaseNavigationActivity) getLifecycleActivity()).closeMenu();
                mPostsAdapter.getFilter().filter(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mPostsAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }
}
