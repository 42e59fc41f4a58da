/*
 * Shows directory entries as big-image list rows, either fetched from the web service or taken
 * from a folder handed in by a parent instance. Each onResume calls loadDirectory: root instances
 * (mHasChildren false) request the start-page-tagged folder, and the response handler passes it to
 * updateUI; sub-folder instances render their stored folder's children directly. Tapping a folder
 * builds a new instance of this fragment preset with that folder and hands it to the activity's
 * changeScreenContent, while tapping any other type opens its node details. A proximity change
 * refetches at the root, but in a sub-folder it asks the activity to remove visible fragments.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryFolder;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.BigBackgroundImageAdapter;
import de.zenvevan.presentation.components.model.BigBackgroundImageItemList;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

/**
 * A fragment to be used as start fragment which will shows directory elements have startpage tag
 */

public class HomeScreenWithStartPageTagFragment extends BaseFragment
        implements UserProximityManager.OnUserProximityChangesListener {

    /**
     * Made visible only when a loaded folder has no children and a cached DIRECTORY_GET response
     * exists.
     */
    private TextView mEmptyTextView;
    private BigBackgroundImageAdapter<DirectoryContent> mAdapter;
    /**
     * Set only by the parent instance in showDetailsScreen; stays null on the root instance.
     */
    private DirectoryFolder mCurrentDirectoryFolder;
    /**
     * False by default, so the root fetches from the web service; true only on instances created
     * for a tapped folder.
     */
    private boolean mHasChildren;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance keeps the folder and flag across activity recreation, so a
        // sub-folder screen does not fall back to fetching the root.
        setRetainInstance(true);
        View baseView = super.createFragmentView(R.layout.list_screen, inflater, container);
        ListView listView = baseView.findViewById(R.id.listView);
        mEmptyTextView = baseView.findViewById(R.id.emptyTextView);
        mAdapter = new BigBackgroundImageAdapter<>(getContext());
        listView.setAdapter(mAdapter);
        // Maps the tapped row position to its adapter item and passes the wrapped DirectoryContent
        // on.
        listView.setOnItemClickListener((parent, view, position, id) -> showDetailsScreen(mAdapter.getItem(position).getViewModelObject()));
        // Start tab title as default; updateUI replaces it with the folder's title when that title
        // is non-null.
        mActionBarConfigurator.setActionBarTitle(getString(R.string.tab_start));
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(listView, (AppBarLayout) baseView.findViewById(R.id.appBar));
    
        UserProximityManager.instance().setOnUserProximityChangesListenerIfNecessary(this);
    
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the root screen sends a new web service request.
        loadDirectory();
    }
    
    /**
     * change current screen content with the same current screen or with directory node details screen
     * it depends if selected element is a folder or a different type
     */
    private void showDetailsScreen(final DirectoryContent directoryContent) {
        if (directoryContent.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
            HomeScreenWithStartPageTagFragment fragment
                    = new HomeScreenWithStartPageTagFragment();
            // Folder and flag must be set before the fragment is shown, so its loadDirectory
            // renders these children without a request.
            fragment.setCurrentDirectoryFolder((DirectoryFolder) directoryContent);
            fragment.setHasChildren(true);

            ((SlidingPaneActivity) getLifecycleActivity()).changeScreenContent(fragment, true);
        } else {
            Utils.showDirectoryNodeDetails((SlidingPaneActivity) getLifecycleActivity(),
                    directoryContent, null, "Directory", getContext());
        }
    }

    /**
     * Loads directory elements with with startpage tag
     * if {@link #mHasChildren} is true then load elements from {@link #mCurrentDirectoryFolder}
     * if {@link #mHasChildren} is false then fetch data from ws
     */
    private void loadDirectory() {
        if (mHasChildren) {
            updateUI(mCurrentDirectoryFolder);
        } else {
            fetchDirectoryNodesFromWS();
        }
    }

    /**
     * fetch directory elements from ws
     */
    private void fetchDirectoryNodesFromWS() {
        // The progress bar shown here is dismissed in updateUI only when a DIRECTORY_GET cache
        // exists.
        showLoadingProgressBar();
        DirectoryManager.instance().loadDirectoriesWithShowOnStartPageTag(
                new HomeScreenWithStartPageTagResponseHandler(
                        CallbackType.DIRECTORY_GET));

    }

    private void updateUI(DirectoryFolder directoryFolder) {
        // A null folder leaves the list, title and progress state as they were.
        if (directoryFolder == null) {
            return;
        }

        final ArrayList<DirectoryContent> directoryNodes = directoryFolder.getChildren();
        mAdapter.updateDataSet(createViewModels(directoryNodes));
        if (null != directoryFolder.getTitle()) {
            mActionBarConfigurator.setActionBarTitle(directoryFolder.getTitle());
        }

        // Loading dialogs are dismissed and the empty view updated only when VolleyManager reports
        // a cache for DIRECTORY_GET; otherwise both stay unchanged.
        if (VolleyManager.instance()
                .hasCacheForCallbackType(CallbackType.DIRECTORY_GET)) {
            dismissAllLoadingDialogs();
            mEmptyTextView.setVisibility(directoryNodes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private ArrayList<BigBackgroundImageItemList<DirectoryContent>> createViewModels(ArrayList<DirectoryContent> directoryContents) {
        if (directoryContents == null) {
            return new ArrayList<>();
        }

        ArrayList<BigBackgroundImageItemList<DirectoryContent>> viewModels = new ArrayList<>();
        for (DirectoryContent content : directoryContents) {
            final BigBackgroundImageItemList<DirectoryContent> item = new BigBackgroundImageItemList<>();
            item.setTitle(content.getTitle());
            // Uses the icon's two-to-one image URL, or null when the entry has no icon.
            item.setImageUrl(content.getIcon() != null ? content.getIcon().getTwoToOne_L() : null);
            item.setViewModelObject(content);

            viewModels.add(item);
        }


        return viewModels;
    }

    private void setCurrentDirectoryFolder(DirectoryFolder mCurrentDirectoryFolder) {
        this.mCurrentDirectoryFolder = mCurrentDirectoryFolder;
    }

    private void setHasChildren(boolean hasChildren) {
        this.mHasChildren = hasChildren;
    }

    @Override
    public void onUserProximityChanged() {
        // Sub-folder instances clear the visible fragments instead of refetching, because their
        // content comes from the parent and not from a request.
        if (mHasChildren) {
            ((SlidingPaneActivity) getLifecycleActivity()).removeVisibleFragments();
        } else {
            fetchDirectoryNodesFromWS();
        }
    }

    private class HomeScreenWithStartPageTagResponseHandler extends BaseResponseHandler<DirectoryRestResponse> {

        HomeScreenWithStartPageTagResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(DirectoryRestResponse response) {
            // Only DIRECTORY_GET is handled, the one type fetchDirectoryNodesFromWS passes in; any
            // other type returns false.
            if (callbackType == CallbackType.DIRECTORY_GET) {
                updateUI(response.getDirectoryFolder());
                return true;
            }
            return false;
        }
    }
}
