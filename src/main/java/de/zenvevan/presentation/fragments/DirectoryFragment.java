/*
 * Lists one level of a directory tree in a ListView and navigates through it. Tapping a folder
 * pushes a new DirectoryFragment for that folder onto the SlidingPaneActivity; tapping any other
 * item opens its details screen. The root instance (mHasChildren false) loads the tree through
 * DirectoryManager from the web service on every resume and can switch to a favorites-only list.
 * Child instances get their folder through setDirectoryOnList and setHasChildren before they are
 * shown. Responses reach DirectoryResponseHandler, are narrowed to the current folder on child
 * levels, and go through updateUI, which fills the adapter, handles deep links and may preselect a
 * row. mDeepLinkSelectedIndex carries a pending row selection from one level to the next and goes
 * back to -1 once it is applied.
 */
package de.zenvevan.presentation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.FilterActivity;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.DirectoryListAdapter;
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.presentation.components.views.NoContentView;
import de.zenvevan.presentation.components.views.PermissionCardView;
import de.zenvevan.presentation.search.GlobalSearch;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.permissionCard.PermissionCardConfigurator;
import de.zenvevan.utils.permissionCard.PermissionRequestUtils;

import java.util.ArrayList;

import ro.dralato.weather.widgets.SmallWeatherView;

public class DirectoryFragment extends DeepLinkingFragment<DirectoryContent> implements BaseFragment.BaseFragmentDetailsFavoriteStateListener, Toolbar.OnMenuItemClickListener, UserProximityManager.OnUserProximityChangesListener, FragmentBackHandlerInterface {

    /**
     * Bundle key under which createBundle stores the serializable DirectoryItem; that item
     * supplies the design, titles, menu choice, callback type and directory type used throughout.
     */
    private static final String DIRECTORY_ITEM_TYPE_KEY = "directory.item.type.key";

    /**
     * Read from the arguments in onCreateView and then used without a null check, so the fragment
     * has to be created through newInstance or createBundle.
     */
    private DirectoryItem mDirectoryItem;

    private ListView mListView;

    private DirectoryListAdapter mListAdapter;

    /**
     * Folder whose children are listed; the parent sets it for child levels, and the favorite
     * toggle and web-service responses replace it.
     */
    private DirectoryFolder mDirectoryOnList;

    /**
     * When true, the list shows the favorites folder and web-service responses are ignored.
     */
    private boolean        mIsFavoriteSelected;
    /**
     * True only for fragments that showDetailsScreen creates for a folder; it selects root or
     * child behaviour in menu setup, loading, proximity changes and back handling.
     */
    private boolean        mHasChildren;
    private SmallWeatherView mWeatherView;
    private View mEmptyFooterView;

    private NoContentView mNoContentView;
    /**
     * -1 means no pending selection; any other value is a list position that
     * shouldPreselectDeepLinkItemOnList applies and then clears.
     */
    private int           mDeepLinkSelectedIndex = -1;

    private MenuItem favoriteMenuItem;
    private LinearLayout permissionCardView;
    private PermissionRequestUtils permissionRequestUtils;

    public static Bundle createBundle(DirectoryItem directoryItem) {

        Bundle bundle = new Bundle();

        bundle.putSerializable(DIRECTORY_ITEM_TYPE_KEY, directoryItem);

        return bundle;
    }

    /**
     * Child levels are also built here; the folder-specific state then comes through the private
     * setters, not through the arguments.
     */
    public static DirectoryFragment newInstance(DirectoryItem directoryItem) {
        DirectoryFragment fragment = new DirectoryFragment();
        fragment.setArguments(createBundle(directoryItem));
        return fragment;
    }

    private void setDeepLinkSelectedIndex(int deepLinkSelectedIndex) {
        mDeepLinkSelectedIndex = deepLinkSelectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.createFragmentView(R.layout.screen_directory, inflater, container);

        Bundle bundle;
        // The DirectoryItem is read only if the key is present; without it mDirectoryItem stays
        // null and the next lines fail.
        if ((bundle = getArguments()) != null && bundle.containsKey(DIRECTORY_ITEM_TYPE_KEY)) {
            mDirectoryItem = (DirectoryItem) bundle.getSerializable(DIRECTORY_ITEM_TYPE_KEY);
        }

        // mDirectoryOnList, mHasChildren and mDeepLinkSelectedIndex are not in the arguments
        // bundle, so retaining the instance is what keeps them across configuration changes.
        setRetainInstance(true);

        mListView = (ListView) rootView.findViewById(R.id.listView);

        if (mDirectoryItem.shouldHideDefaultSeparatorLine()) {
            mListView.setDividerHeight(0);
        }

        mWeatherView = (SmallWeatherView) rootView.findViewById(R.id.directory_weather_pager);

        mNoContentView = (NoContentView) rootView.findViewById(R.id.no_content_view);

        mEmptyFooterView = inflater.inflate(R.layout.header_linear_layout_empty, mListView, false); //creating a fake footer view which will be displayed only when the weather view is displayed

        // The footer is added before setAdapter, which older platform versions require, and the
        // false flag makes it non-selectable so it never reaches the click handler.
        mListView.addFooterView(mEmptyFooterView, null, false);

        // Set the adapter
		mListAdapter = new DirectoryListAdapter(getLifecycleActivity(), mDirectoryItem.getDesign());
        mListView.setAdapter(mListAdapter);

        // parent.getItemAtPosition goes through the list's own adapter, which includes the footer,
        // so the position is read in list coordinates.
        mListView.setOnItemClickListener((parent, view, position, id) -> showDetailsScreen((BaseObjects) parent.getItemAtPosition(position)));

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBar);

        if (mDirectoryItem.showAppBarMenu()) {
            mActionBarConfigurator.addMenuOnTitleBar(R.menu.main_menu, this);

            // This runs inside onCreateView, so the menu reflects mHasChildren as the parent set
            // it before the view existed.
            configureMenuButtons(mActionBarConfigurator.getTitleToolbar().getMenu());

            mActionBarConfigurator.setActionBarTitle(mDirectoryItem.getDirectoryItemTitleResourceId());

            UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListView, appBarLayout);
        } else {
            mActionBarConfigurator.setTitleOnLogoAppBar(null);
            appBarLayout.setVisibility(View.GONE);
        }


        UserProximityManager.instance().setOnUserProximityChangesListenerIfNecessary(this);

        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_background));

        permissionCardView = rootView.findViewById(R.id.permission_card_view);
        permissionRequestUtils = new PermissionRequestUtils(getContext());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        GAUtils.trackScreenName(mDirectoryItem.getDirectoryItemGoogleAnalyticsScreenName(), getLifecycleActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets the manager's visible root directory; updateFavoriteObjects later reads
        // getVisibleRootDirectoryFolder when favorites are switched off.
        DirectoryManager.instance().setVisibleRootDirectory(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        UtilsGUI.couldDisplayWeatherViewIfNecessary(mWeatherView, mEmptyFooterView);

        // Runs on every resume, so returning to the screen redraws the current folder and, at the
        // root, fetches again.
        loadDirectories();

        // The permission cards are rebuilt on every resume.
        updatePermissionsLayout();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        if (menuItemId == R.id.action_filter) {
            // The request code is matched in onActivityResult.
            startActivityForResult(new Intent(getLifecycleActivity(), FilterActivity.class), FilterActivity.REQUEST_CODE_FILTER_ACTIVITY);
            return true;
        } else if (menuItemId == R.id.action_list_favorite) {
            favoriteButtonClicked();
            return true;
        } else if (menuItemId == R.id.action_search) {
			Bundle bundle = new Bundle();
			// The search screen gets a scope extra so it knows it was opened from the directory.
			bundle.putString("search_scope_extra", "directory_search_scope");
			Utils.startClassActivityWithExtra(getLifecycleActivity(), GlobalSearch.class, bundle, true);

            return true;
        }

        return false;
    }

    /**
     * On child levels the favorite item is removed and the filter item is kept. At the root the
     * filter item is removed and the favorite icon follows mIsFavoriteSelected. favoriteMenuItem
     * is assigned only in the root branch, and that is the only level where its item stays in the
     * menu.
     */
    private void configureMenuButtons(Menu menu) {
        if (mHasChildren) {
           menu.removeItem(R.id.action_list_favorite);
        } else {
            favoriteMenuItem = menu.findItem(R.id.action_list_favorite);

            menu.removeItem(R.id.action_filter);
            UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);

            UtilsGUI.specialConfigurationOfMainMenu(getContext(), menu);
        }
    }

    private void setDirectoryOnList(DirectoryFolder directoryOnList) {
        mDirectoryOnList = directoryOnList;
    }

    private void setHasChildren(boolean hasChildren) {
        mHasChildren = hasChildren;
    }

    public void updateUI(DirectoryFolder directoryFolder) {
        if (directoryFolder == null) return;

        // Loading dialogs are dismissed here only when a cached response exists for this callback
        // type or the favorites list is shown; in every other case they are left as they are.
        if (VolleyManager.instance()
                         .hasCacheForCallbackType(mDirectoryItem.getDirectoryItemCallbackType()) || mIsFavoriteSelected) {
            dismissAllLoadingDialogs();
        }

        if (directoryFolder.getTitle() != null) {
            setupTitleOnUpperToolbarMenu(directoryFolder.getTitle());
        }

        mListAdapter.setDataSet(directoryFolder);

        handleDeepLinking(mDirectoryItem.getDirectoryItemCallbackType());

        // A deep-link selection that was applied takes precedence over the tablet auto-selection
        // of the first row.
        if (!shouldPreselectDeepLinkItemOnList()) {
            preSelectFirstItemOnTabletLandscape();
        }
        // The no-content view appears only for an empty favorites list; an empty ordinary folder
        // keeps it hidden. getChildren must not return null here.
        boolean shouldDisplayNoFavoritesView = mIsFavoriteSelected && directoryFolder.getChildren().isEmpty();
        mNoContentView.setVisibility(shouldDisplayNoFavoritesView ? View.VISIBLE : View.GONE);
    }

    private void setupTitleOnUpperToolbarMenu(String title) {
        if (mDirectoryItem.showAppBarMenu()) {
            mActionBarConfigurator.setActionBarTitle(title);
        } else {
            mActionBarConfigurator.setTitleOnLogoAppBar(title);
        }
    }

    /**
     * Both paths show mDirectoryOnList at once; updateUI returns early while it is still null, as
     * on the first root resume. Only the root then refetches, so child levels never hit the
     * network on resume.
     */
    private void loadDirectories() {

        if (mHasChildren) {
            updateUI(mDirectoryOnList);
            return;
        }
        updateUI(mDirectoryOnList);
        fetchDirectoryNodesFromWS();
    }

    private void fetchDirectoryNodesFromWS() {
        showLoadingProgressBar();
			// The response handler's callback type is the one that handleSuccess switches on.
			DirectoryManager.instance().loadDirectoryList(mDirectoryItem.getDirectoryType(),
					new DirectoryResponseHandler(mDirectoryItem.getDirectoryItemCallbackType()));
    }

    /**
     * Switches between the favorites folder and the visible root entirely from the manager,
     * without a network call, and updates the menu icon to match.
     */
    private void favoriteButtonClicked() {
        mIsFavoriteSelected = !mIsFavoriteSelected;

        mDirectoryOnList = updateFavoriteObjects();

        updateUI(mDirectoryOnList);

        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FilterActivity.REQUEST_CODE_FILTER_ACTIVITY) {
            // Only RESULT_CODE_FILTER_DID_CHANGED triggers a reload.
            if (resultCode == FilterActivity.RESULT_CODE_FILTER_DID_CHANGED) {
                didChangeFilters();
            }
        }
    }

    /**
     * Existing cards are removed first so that repeated resumes do not stack them; a null layout
     * from the configurator leaves the container empty.
     */
    private void updatePermissionsLayout(){
        permissionCardView.removeAllViews();
        PermissionCardConfigurator cardConfigurator = new PermissionCardConfigurator(permissionRequestUtils);
        PermissionCardView permissionLayout = cardConfigurator.createPermissionsLayout();
        if (permissionLayout != null) {
            permissionCardView.addView(permissionLayout);
        }
    }

    /**
     * Uses a blocking loading dialog, unlike the progress bar in fetchDirectoryNodesFromWS, and
     * skips it in favorites mode because that response is discarded. Child levels also reload the
     * whole tree and then narrow it to their own folder.
     */
    private void didChangeFilters() {
        if (!mIsFavoriteSelected) {
            Utils.showLoadingDialog(getLifecycleActivity());
        }
			DirectoryManager.instance().loadDirectoryList(mDirectoryItem.getDirectoryType(),
					new DirectoryResponseHandler(mDirectoryItem.getDirectoryItemCallbackType()));
    }

    private DirectoryFolder updateFavoriteObjects() {
        return mIsFavoriteSelected ? DirectoryManager.instance()
                                                     .getDirectoryFolderWithFavoritesChildren(
                                                             mDirectoryItem.getDirectoryType())
                : DirectoryManager.instance().getVisibleRootDirectoryFolder();
    }

    /**
     * Child levels only redraw their folder, while the root queries the manager again so that a
     * favorites list gains or loses the toggled item.
     */
    @Override
    public void didChangeFavoriteStateOnDetailsScreen() {
        if (mHasChildren) {
            updateUI(mDirectoryOnList);
            return;
        }

        mDirectoryOnList = updateFavoriteObjects();

        updateUI(mDirectoryOnList);
    }

    /**
     * A folder opens a new level that shares this DirectoryItem and inherits the pending deep-link
     * index, so the child can select that row once its list is filled. Any other object type opens
     * its details, with this fragment passed along.
     */
    private void showDetailsScreen(BaseObjects baseObjects) {
        if (baseObjects.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
            DirectoryFolder directoryFolder = (DirectoryFolder) baseObjects;
            DirectoryFragment directoryFragment = DirectoryFragment.newInstance(mDirectoryItem);
            directoryFragment.setDirectoryOnList(directoryFolder);
            directoryFragment.setHasChildren(true);
            directoryFragment.setDeepLinkSelectedIndex(mDeepLinkSelectedIndex);

            ((SlidingPaneActivity)getLifecycleActivity()).changeScreenContent(directoryFragment, true);
        } else {
            Utils.showDirectoryNodeDetails(((SlidingPaneActivity) getLifecycleActivity()), baseObjects, this, "Directory", getContext());
        }

    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();

        loadDirectories();
    }

    @Override
    public DirectoryContent searchDeepLinkedObject(String objectId, String objectType) {
        // The object type string is turned into a prototype object that carries only the parsed id
        // and serves as the search key.
        long id = Utils.convertStringToLong(objectId);
        BaseObjects baseObjects = (BaseObjects) Utils.createObject(objectType);

        // An object type that yields no object ends the search with null.
        if (baseObjects == null) return null;

        baseObjects.setObjectId(id);

        ArrayList<DirectoryContent> nodePath = new ArrayList<>();
        // The search runs over a temporary folder that holds only the current children, so the
        // path starts at a child of this level. mDirectoryOnList must not be null here.
        DirectoryFolder directory = new DirectoryFolder();

        directory.setChildren(mDirectoryOnList.getChildren());

        DirectoryContent seekedBaseContent = null;

        if (DirectoryManager.instance().findNodePath(nodePath, baseObjects, directory)) {
            // The last node in the path is the target itself.
            seekedBaseContent = nodePath.get(nodePath.size() - 1);

            // open every level of the found path, preselecting the next node on each level
            int nodeIndex = 0;
            int nodePathSize = nodePath.size();
            // Example path [F1 order 3, F2 order 0, P order 5]. Step 1 sets the index to 0 and
            // opens F1, whose child fragment selects row 0. Step 2 sets it to 5 and opens F2,
            // which selects row 5. Step 3 opens P's details, and the last line leaves 3 so that
            // this list selects F1.
            for (DirectoryContent directoryNode: nodePath) {
                nodeIndex++;

                if (nodeIndex < nodePathSize) {
                    mDeepLinkSelectedIndex = nodePath.get(nodeIndex).getOrderIndex();
                }
                showDetailsScreen(directoryNode);
            }
            mDeepLinkSelectedIndex = nodePath.get(0).getOrderIndex();
		}

        return seekedBaseContent;
    }

    @Override
    protected boolean shouldPreselectDeepLinkItemOnList() {
        // A pending index is applied once and reset, so a later updateUI falls back to the default
        // behaviour.
        if (mDeepLinkSelectedIndex != -1) {
            activateSelectionOnListAtPosition(mDeepLinkSelectedIndex);
            mDeepLinkSelectedIndex = -1;
            return true;
        }

        return super.shouldPreselectDeepLinkItemOnList();
    }

    private class DirectoryResponseHandler extends BaseFragment.BaseResponseHandler<DirectoryRestResponse> {

        public <T> DirectoryResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(DirectoryRestResponse directoryRestResponse) {
            // Only DIRECTORY_GET is handled; any other callback type returns false and is left
            // unhandled here.
            switch (callbackType) {
                case DIRECTORY_GET:
                    handleSuccessfulResponseOfDirectories(directoryRestResponse.getDirectoryFolder());
                    return true;
                default:
                    return false;
            }
        }
    }

    private void handleSuccessfulResponseOfDirectories(DirectoryFolder directoryFolder) {
        // In favorites mode the fresh tree is dropped, so the favorites list stays as it is.
        if (mIsFavoriteSelected) {
            dismissAllLoadingDialogs();
            return;
        }
        if (mHasChildren) {
            // A child level (after a filter change) shows its own folder of the reloaded tree.
            ArrayList<DirectoryContent> nodePath = new ArrayList<>();
            // The current folder is searched inside the reloaded tree; if it is missing, the
            // response is dropped and the old list stays.
            if (!DirectoryManager.instance().findNodePath(nodePath, mDirectoryOnList, directoryFolder) || nodePath.isEmpty()) {
                dismissAllLoadingDialogs();
                return;
            }
            directoryFolder = (DirectoryFolder) nodePath.get(nodePath.size() - 1);
        }

        // At the root the whole reloaded tree becomes the list.
        mDirectoryOnList = directoryFolder;
        updateUI(mDirectoryOnList);
    }

    @Override
    public void deepLinkingOnDetailsScreen(DirectoryContent baseContent) {

    }

    /**
     * Opens the row after the checked one and checks it. With 5 rows and row 2 checked, row 3
     * opens; with row 4 checked, it returns false. With no row checked, getCheckedItemPosition
     * gives -1, so row 0 opens.
     */
    public boolean couldPreselectNextItem() {
        if (mListAdapter == null || mListAdapter.getCount() <= 0) return false;

        int selectionIndex = mListView.getCheckedItemPosition() + 1;

        if (selectionIndex >= mListAdapter.getCount()) {
            return false;
        }

        BaseObjects baseObjects = (BaseObjects) mListAdapter.getItem(selectionIndex);

        showDetailsScreen(baseObjects);

        activateSelectionOnListAtPosition(selectionIndex);

        return true;
    }

    /**
     * Does nothing if a row is already checked or the first row is a folder, so it never moves
     * into a subfolder on its own.
     */
    private void preselectFirstItem() {
        if (mListAdapter == null || mListAdapter.getCount() <= 0) return;

        BaseObjects baseObjects = (BaseObjects) mListAdapter.getItem(0);

        if (mListView.getCheckedItemPosition() >= 0 || baseObjects.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) return;

        showDetailsScreen(baseObjects);

        activateSelectionOnListAtPosition(0);
    }

    protected void preSelectFirstItemOnTabletLandscape() {
        // Auto-selection needs both the tablet-landscape resource flag and an empty right pane.
        boolean shouldAutoSelectFirstItemOnLandscapeTablet = !((SlidingPaneActivity) getLifecycleActivity()).isRightFragmentAvailable() && getResources().getBoolean(R.bool.is_tablet_landscape);
        if (shouldAutoSelectFirstItemOnLandscapeTablet) {
            preselectFirstItem();
        }
    }


    protected void activateSelectionOnListAtPosition(int selectionIndex) {
        // setItemChecked marks the row and setSelection scrolls to it.
        mListView.setItemChecked(selectionIndex, true);
        mListView.setSelection(selectionIndex);
    }

    @Override
    public void onUserProximityChanged() {
        // Child levels are removed when proximity changes, and the root fetches the tree again.
        if (mHasChildren) {
            ((SlidingPaneActivity) getLifecycleActivity()).removeVisibleFragments();
        } else {
            fetchDirectoryNodesFromWS();
        }
    }

    @Override
    public boolean couldHandleOnBackPressed() {
        // The root hands the back press to the activity and consumes it; child levels return
        // false, leaving the back press to the caller.
        if (!mHasChildren) {
            ((BaseNavigationActivity)getLifecycleActivity()).backPressedFromFragment();
            return true;
        }

        return false;
    }
}
