/*
 * Shows offer groups in an expandable list and opens offers, offer folders and offer websites from
 * it. onResume calls loadOffers, which first renders the groups the fragment already holds. For
 * the top-level unfiltered list it then requests offers from OfferManager, and
 * OffersResponseHandler stores the returned groups and renders them again through updateUI.
 * Tapping a folder pushes a new OffersFragment preloaded with that folder's children; that child
 * screen skips the request, drops the favorite button and does not handle back itself. The
 * favorite toggle swaps mOfferGroups between OfferManager's favorite and full group lists, and
 * details screens report favorite changes back through didChangeFavoriteStateOnDetailsScreen.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.OfferWebsite;
import de.zenvevan.managers.OfferManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.components.adapters.OffersAdapter;
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface;
import de.zenvevan.presentation.components.views.NoContentView;
import de.zenvevan.presentation.search.GlobalSearch;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment that hosts the list of offers
 */

public class OffersFragment extends DeepLinkingFragment<OfferContent> implements BaseFragment.BaseFragmentDetailsFavoriteStateListener, Toolbar.OnMenuItemClickListener, FragmentBackHandlerInterface {

    private ExpandableListView mOffersExpandableListView;
    private OffersAdapter mOffersAdapter;
    /**
     * When true the list shows only favorites, and loadOffers does not start a request that would
     * overwrite them.
     */
    private boolean mIsFavoriteSelected;
    private MenuItem favoriteMenuItem;
    private NoContentView mNoContentView;
    /**
     * Groups currently shown; set by the offers response, by the favorite toggle, or for folder
     * screens before the fragment is displayed.
     */
    private ArrayList<OfferGroup> mOfferGroups;
    private String mParentFolderTitle;
    /**
     * True only for fragments created by showOfferFolderContent, which show one folder's children
     * instead of the top-level list.
     */
    private boolean mHasChildrenOffers;

    public OffersFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.createFragmentView(R.layout.screen_offers, inflater, container);
        // Keeps this instance, and with it fields such as mOfferGroups and mIsFavoriteSelected,
        // across configuration changes.
        setRetainInstance(true);
        GAUtils.trackScreenName("Offer List Screen", getLifecycleActivity());

        // Offers list
        mOffersExpandableListView = (ExpandableListView) view.findViewById(R.id.offers_expandable_list_view);

        // No content view
        mNoContentView = (NoContentView) view.findViewById(R.id.no_content_view);

        // Set actionbar title
        mActionBarConfigurator.setActionBarTitle(R.string.tab_offers_key);

        mActionBarConfigurator.addMenuOnTitleBar(R.menu.offers_menu, this);
        // Must follow addMenuOnTitleBar because it looks up the favorite item in the freshly
        // inflated menu; it reads mHasChildrenOffers, which folder screens set before they are
        // shown.
        configureButtonsMenu(mActionBarConfigurator.getTitleToolbar().getMenu());

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mOffersExpandableListView, (AppBarLayout) view.findViewById(R.id.appBar));

        // Adds the offers items to the offers list
        mOffersAdapter = new OffersAdapter(getLifecycleActivity());
        mOffersExpandableListView.setAdapter(mOffersAdapter);
        // Every tapped item goes through showDetailsScreen, which picks the screen by content
        // type.
        mOffersAdapter.setItemDelegate(this::showDetailsScreen);

        return view;
    }

    /**
     * Casts according to the reported content type; a type other than offer, folder or website is
     * ignored.
     */
    private void showDetailsScreen(OfferContent offerContent) {
        if (offerContent.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER) {
            showOfferDetailsScreen((Offer) offerContent);
        } else if (offerContent.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_FOLDER) {
            showOfferFolderContent((OfferFolder) offerContent);
        } else if (offerContent.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_WEBSITE) {
            showOfferWebsiteDetailsScreen((OfferWebsite) offerContent);
        }
    }

    /**
     * Wraps the folder's children in a single group titled after the folder; the setters run
     * before changeScreenContent so that the new fragment's onCreateView and onResume already see
     * child mode and the preloaded data.
     */
    private void showOfferFolderContent(OfferFolder offerFolder) {
        OfferGroup offerFolderContent = new OfferGroup(offerFolder.getTitle(), offerFolder.getChildren());

        OffersFragment offerFolderFragment = new OffersFragment();
        offerFolderFragment.setHasChildrenOffers(true);
        offerFolderFragment.setParentFolderTitle(offerFolder.getTitle());
        offerFolderFragment.setOfferGroups(new ArrayList<>(Arrays.asList(offerFolderContent)));

        final BaseNavigationActivity baseNavigationActivity = (BaseNavigationActivity) getLifecycleActivity();
        baseNavigationActivity.changeScreenContent(offerFolderFragment, true);
    }

    private void showOfferDetailsScreen(Offer offer) {
        // The details fragment gets no offer directly; the selection is stored in OfferManager,
        // and this fragment is registered so favorite changes there refresh the list here.
        OfferManager.instance().setSelectedOffer(offer);
        OfferDetailsFragment offerDetailsFragment = new OfferDetailsFragment();
        offerDetailsFragment.setGoogleAnalyticsCategoryPrefix("Offers");
        offerDetailsFragment.setFavoriteStateListener(this);
        ((SlidingPaneActivity) getLifecycleActivity()).changeRightContentIfExists(offerDetailsFragment, true);
    }

    private void showOfferWebsiteDetailsScreen(OfferWebsite offerWebsite) {
        Utils.showOfferWebsiteDetailsScreen(offerWebsite.getObjectId(), getLifecycleActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOffers();
    }

    /**
     * Renders the held groups first, then requests only for the top-level unfiltered list. For
     * example, a folder screen renders its single group and stops, while a fresh top-level
     * fragment renders null and waits for the response.
     */
    private void loadOffers() {
        updateUI(mOfferGroups);
        if (!mHasChildrenOffers && !mIsFavoriteSelected) {
            // Fetch offers
            showLoadingProgressBar();
            OfferManager.instance().requestOffers(new OffersResponseHandler(CallbackType.OFFERS_GET));
        }
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();

        // Retrying reruns the same load path, including the request when it applies.
        loadOffers();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_list_favorite) {
            favoriteButtonClicked();
            return true;
        } else if (menuItem.getItemId() == R.id.action_search) {
            Bundle bundle = new Bundle();
            // Tags the search with the offer scope key before starting GlobalSearch.
            bundle.putString("search_scope_extra", "offer_search_scope");
            Utils.startClassActivityWithExtra(getLifecycleActivity(), GlobalSearch.class, bundle, true);
            return true;
        }
        return false;
    }

    private void configureButtonsMenu(Menu menu) {
        // Handle Favorite menu button
        if (mHasChildrenOffers || getResources().getBoolean(R.bool.disable_favorite_functionality)) {
            menu.removeItem(R.id.action_list_favorite);
        } else {
            favoriteMenuItem = menu.findItem(R.id.action_list_favorite);
            UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list_favorite) {
            favoriteButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void favoriteButtonClicked() {
        // Replaces mOfferGroups wholesale, so turning favorites off restores OfferManager's full
        // groups rather than the list shown before.
        mIsFavoriteSelected = !mIsFavoriteSelected;
        mOfferGroups = updateFavoriteObjects();
        updateUI(mOfferGroups);
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, mIsFavoriteSelected);
    }

    private ArrayList<OfferGroup> updateFavoriteObjects() {
        return mIsFavoriteSelected ? OfferManager.instance().getFavoriteOffers() : OfferManager.instance().getOfferGroups();
    }

    /***
     * BaseFragmentDetailsFavoriteStateListener methods
     */
    @Override
    public void didChangeFavoriteStateOnDetailsScreen() {

        // Folder screens keep their own groups and only redraw; the top-level screen reloads from
        // OfferManager according to the favorite flag.
        if (mHasChildrenOffers) {
            updateUI(mOfferGroups);
        } else {
            mOfferGroups = updateFavoriteObjects();
            updateUI(mOfferGroups);
        }
    }

    // Responses
    protected class OffersResponseHandler extends BaseFragment.BaseResponseHandler<OfferResponse> {

        OffersResponseHandler(final CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(final OfferResponse result) {

            // Only OFFERS_GET results update the list; any other callback type returns false.
            if (callbackType == CallbackType.OFFERS_GET) {
                mOfferGroups = result.getOffersGroups();
                updateUI(mOfferGroups);
                return true;
            }
            return false;
        }
    }

    /**
     * Decides the empty message, the loading dialogs and the list contents. Example: no cache,
     * favorites off, null groups gives no message, keeps the loading indicator while the request
     * runs, and returns before the adapter is touched. With cached data and an empty list the
     * message shows and dialogs close.
     */
    public void updateUI(ArrayList<OfferGroup> offerGroups) {

        // Shows the empty info message only when cached offers exist and the list is empty
        final boolean isDataFromCache = VolleyManager.instance().hasCacheForCallbackType(CallbackType.OFFERS_GET);
        boolean isEmptyOffersGroup = hasEmptyOffers(offerGroups);
        boolean shouldDisplayInfoMsg = isDataFromCache && isEmptyOffersGroup;
        displayEmptyInfoMessage(shouldDisplayInfoMsg);

        // Dismiss loading dialogs
        if (isDataFromCache || mIsFavoriteSelected || !isEmptyOffersGroup) {
            // Without cached data, loading dialogs stay open while the unfiltered list is still
            // empty, so the first request keeps its progress indicator.
            dismissAllLoadingDialogs();
        }

        // An empty list returns here and leaves the adapter holding whatever it showed before.
        if (isEmptyOffersGroup) {
            return;
        }

        // Set actionbar title
        updateActionBarWithParentOfferFolder(mParentFolderTitle);
        mOffersAdapter.updateDataSet(offerGroups);
        UtilsGUI.expandAllItemsOnExpandableListView(mOffersExpandableListView, mOffersAdapter);

        handleDeepLinking(CallbackType.OFFERS_GET);
    }

    private boolean hasEmptyOffers(ArrayList<OfferGroup> offerGroups) {
        return offerGroups == null || offerGroups.isEmpty();
    }

    /**
     * Loads the favorites or no-results layout by mode, then sets the no-content view and the list
     * to opposite visibility so exactly one of them shows.
     */
    private void displayEmptyInfoMessage(boolean shouldDisplay) {
        // The no content view is shown when cached offers exist or favorites are selected
        boolean shouldDisplayInfoMsg = (VolleyManager.instance().hasCacheForCallbackType(CallbackType.OFFERS_GET) || mIsFavoriteSelected) && shouldDisplay;

        if (mIsFavoriteSelected) {
            // Favorites use the default no content view
            mNoContentView.loadDefaultView();
        } else {
            mNoContentView.loadViewOnlyWithText(getString(R.string.no_results));
        }
        mNoContentView.setVisibility(shouldDisplayInfoMsg ? View.VISIBLE : View.GONE);
        mOffersExpandableListView.setVisibility(shouldDisplayInfoMsg ? View.GONE : View.VISIBLE);
    }

    private void updateActionBarWithParentOfferFolder(String title) {
        // The title changes only for a non-empty folder title, so the top-level screen keeps the
        // tab title set in onCreateView.
        if (!Utils.isNullOrEmpty(title)) {
            mActionBarConfigurator.setActionBarTitle(title);
        }
    }

    /**
     * For each group, the contents are wrapped in a temporary OfferFolder so findOfferPath can
     * search them; when it finds a path, showDetailsScreen is called on every entry it collected,
     * in list order.
     */
    @Override
    public void deepLinkingOnDetailsScreen(OfferContent offerContent) {

        for (OfferGroup offerGroup : mOfferGroups) {
            ArrayList<OfferContent> children = offerGroup.getOfferContents();
            ArrayList<OfferContent> offerContentList = new ArrayList<>();
            OfferFolder offerFolder = new OfferFolder();
            offerFolder.setChildren(children);
            boolean hasPath = OfferManager.instance().findOfferPath(offerContentList, offerContent, offerFolder);
            if (hasPath) {
                for (OfferContent parent : offerContentList) {
                    showDetailsScreen(parent);
                }
            }
        }
    }

    @Override
    public OfferContent searchDeepLinkedObject(String objectId, String canonicalClassName) {

        // Parses the id and compares the class name case-insensitively; any name other than Offer
        // or OfferWebsite is looked up as a folder.
        long offerId = Utils.convertStringToLong(objectId);

        if (canonicalClassName.equalsIgnoreCase(Offer.class.getCanonicalName())) {
            return OfferManager.instance().getOfferDetails(offerId);
        } else if (canonicalClassName.equalsIgnoreCase(OfferWebsite.class.getCanonicalName())) {
            return OfferManager.instance().getOfferWebsite(offerId);
        }
        return OfferManager.instance().getOfferFolder(offerId);
    }

    @Override
    public boolean couldHandleOnBackPressed() {

        // Folder screens return false and leave back handling to the caller; the top-level screen
        // passes the event to the activity and reports it handled.
        if (mHasChildrenOffers) {
            return false;
        }

        final BaseNavigationActivity baseNavigationActivity = (BaseNavigationActivity) getLifecycleActivity();
        baseNavigationActivity.backPressedFromFragment();
        return true;
    }

    /**
     * These setters are private but are called on a new instance from showOfferFolderContent, and
     * must run before that instance is displayed.
     */
    private void setOfferGroups(ArrayList<OfferGroup> offerGroups) {
        mOfferGroups = offerGroups;
    }

    private void setParentFolderTitle(String parentFolderTitle) {
        mParentFolderTitle = parentFolderTitle;
    }

    private void setHasChildrenOffers(boolean hasChildrenOffers) {
        mHasChildrenOffers = hasChildrenOffers;
    }
}
