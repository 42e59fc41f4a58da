/*
 * Shows participating hotels in an expandable list, lets the user filter them with a search field,
 * and either checks the user in or opens a detail pane when a hotel is tapped. onCreate reads the
 * screen type and title from intent extras, builds the layout, shows any groups HotelManager
 * already holds, and then requests the list. If no coordinates are known, it asks for location
 * permission through a card view. Once a location arrives it cancels the first request and loads
 * the list again. Network answers return through the inner HotelResponseHandler, which dispatches
 * on its CallbackType to updateUI, to check-in completion or to an error view.
 */
package de.zenvevan.presentation

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.appbar.AppBarLayout

import de.zenvevan.R
import de.zenvevan.data.Hotel
import de.zenvevan.data.HotelsGroup
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.LocationProvider
import de.zenvevan.presentation.components.adapters.CustomSectionedGridAdapter
import de.zenvevan.presentation.components.adapters.HotelListAdapter
import de.zenvevan.presentation.fragments.HotelDetailsFragment
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.HotelRestResponse
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.permissionCard.PermissionRequestActivity
import de.zenvevan.utils.permissionCard.PermissionRequestUtils

class ParticipatingHotels : SlidingPaneActivity() {
    /**
     * Default title read when the activity object is constructed; onCreate replaces it when the
     * SCREEN_TITLE_KEY extra is present.
     */
    private var mScreenTitle: String = ApplicationProvider.context().getString(R.string.participating_hotels_key)
    private var mHotelsList: java.util.ArrayList<HotelsGroup>? = null
    private var mHotelsAdapter: HotelListAdapter? = null
    private var mListViewHotels: ExpandableListView? = null
    /**
     * Assigned in setParticipatingHotelsScreen, so updatePermissionsLayout must not run before the
     * layout is set.
     */
    private lateinit var permissionCardView: LinearLayout
    private val permissionRequestUtils: PermissionRequestUtils = PermissionRequestUtils(this)

    // single or dual pane
    private var mScreenType = ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS

    /**
     * ALL_HOTELS_GO_DETAILS selects the dual-pane layout and opens details on tap.
     * ALL_HOTELS_UP_NAVIGATION enables the up arrow and a slide-out animation on back. The other
     * types check the user in on tap.
     */
    enum class SCREEN_TYPE {
        ALL_HOTELS, ALL_HOTELS_UP_NAVIGATION, ALL_HOTELS_GO_DETAILS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val receivedScreenType = intent.getStringExtra(SCREEN_TYPE_KEY)
        val receivedScreenTitle = intent.getStringExtra(SCREEN_TITLE_KEY)
        if (receivedScreenType != null) {
            // valueOf throws IllegalArgumentException when the extra is not exactly one of the
            // constant names.
            mScreenType = ParticipatingHotels.SCREEN_TYPE.valueOf(receivedScreenType)
        }
        if (receivedScreenTitle != null) {
            mScreenTitle = receivedScreenTitle
        }
        // Must come before loading, because the location branch touches permissionCardView and
        // updateUI needs the adapter.
        setParticipatingHotelsScreen(savedInstanceState)
        loadHotelsGroupsAccordingToUserLocation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the override applies to the transition of this
        // finishing activity.
        customAnimationsNavigationTransition(mScreenType)
    }

    private fun customAnimationsNavigationTransition(screenType: ParticipatingHotels.SCREEN_TYPE) {
        if (screenType == ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS_UP_NAVIGATION) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

    }

    /**
     * LOADING HOTELS ACCORDING TO USER LOCATION INFORMATION
     */
    private fun loadHotelsGroupsAccordingToUserLocation() {
        // The list is requested at once, whatever the location state; a found location only
        // triggers a second load.
        loadHotels()

        val locationProvider = LocationProvider.instance()
        if (!locationProvider.haveCoordinates()) {
            requestLocationUpdates()
        }
    }

    // CALLING REST SERVICES TO LOAD ALL PARTICIPATING HOTELS
    private fun loadHotels() {
        Utils.showLoadingDialog(this)
        // The HOTELS_GROUP type routes the answer to the list branch of handleSuccess and to the
        // retry view on failure.
        HotelManager.instance().getParticipatingHotelsList(HotelResponseHandler(CallbackType.HOTELS_GROUP))
    }

    /* ---------- [START] REQUEST RUNTIME PERMISSIONS HANDLERS  ------------ */
    private fun requestLocationUpdates() {
        val locationProvider = LocationProvider.instance()
        if (locationProvider.hasLocationPermissions()) {
            locationPermissionWasGranted()
        } else {
            // Queues a location card in permissionRequestUtils and then displays the next queued
            // card.
            permissionRequestUtils.addPermissionCardView("location")
            updatePermissionsLayout()
        }
    }

    private fun updatePermissionsLayout() {
        // Clearing first keeps at most one card visible. When the queue is empty the container
        // stays empty, which is how the card disappears after a grant.
        permissionCardView.removeAllViews()
        val permissionsCardView = permissionRequestUtils.getNextPermissionCardView()
        if (permissionsCardView != null) {
            permissionCardView.addView(permissionsCardView)
        }
    }

    private fun locationPermissionWasGranted() {
        updatePermissionsLayout()
        LocationProvider.instance().loadLocation(object : LocationProvider.OnLocationFound {
            override fun onLocationFound(location: Location) {
                // Drops the list request still in flight and its cached response before loadHotels
                // runs again, so the list is requested afresh now that a location exists.
                VolleyManager.instance().cancelPendingRequests(CallbackType.HOTELS_GROUP)
                VolleyManager.instance().clearRequestCacheForKey(CallbackType.HOTELS_GROUP)

                loadHotels()
            }

            override fun onLocationNotFoundError(message: String) {
                UtilsGUI.displayLocationServicesDisabledAlertDialog(this@ParticipatingHotels, 222)
                // Without a location the list is still loaded, after the alert is shown.
                loadHotels()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Uses the handler held by the base activity and sets its notify flag only when the pause
        // happens while the window has no focus.
        if (mBaseResponseHandler != null && !hasWindowFocus()) {
            mBaseResponseHandler.setShouldNotify(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from PermissionRequestActivity counts as a grant: the shown card is
        // removed and the location is loaded.
        if (requestCode == PermissionRequestActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            permissionRequestUtils.removeCurrentPermissionCardView()
            locationPermissionWasGranted()
        }
    }

    /* ---------------------------- [END] ------------------------------- */

    private fun setParticipatingHotelsScreen(savedInstanceState: Bundle?) {
        GAUtils.trackScreenName("Property List Screen", this)

        // DETERMINE LAYOUT USABILITY
        var isSingleLayout = true
        // The dual-pane layout needs the sliding pane set up with the saved state.
        if (mScreenType == ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS_GO_DETAILS) {
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.screen_participating_hotels_dual_pane_display)
            setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState)
        } else {
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.screen_participating_hotels_single_pane_display)
            // The single layout is used everywhere except where is_tablet_landscape is true. The
            // flag is passed on to HotelListAdapter.
            val useSingleLayoutForTabletSmallDevices = resources.getBoolean(R.bool.is_tablet_landscape).not()

            supportActionBar?.setDisplayHomeAsUpEnabled(mScreenType == ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS_UP_NAVIGATION)
            isSingleLayout = useSingleLayoutForTabletSmallDevices
        }

        mActionBarConfigurator.setActionBarTitle(mScreenTitle)

        // SET MENU ON TITLE TOOL BAR
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.participating_hotels_menu, null)
        val searchMenuItem = mActionBarConfigurator.getTitleToolbar().getMenu().findItem(R.id.action_local_search)

        // Throws ClassCastException if the menu item's action view is not an appcompat SearchView.
        val searchView = searchMenuItem.actionView as SearchView

        // PERMISSIONS
        permissionCardView = findViewById<LinearLayout>(R.id.permission_card_view)

        configureSearchView(searchView)

        mListViewHotels = findViewById<ExpandableListView>(R.id.hotels_list)
        mHotelsAdapter = HotelListAdapter(this, isSingleLayout)
        mListViewHotels?.setAdapter(mHotelsAdapter as ExpandableListAdapter)

        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListViewHotels, findViewById<AppBarLayout>(R.id.appBar))

        // Shows whatever groups the manager already holds before the network answer arrives. A
        // null value leaves the list as it is.
        mHotelsList = HotelManager.instance().getHotelsGroupsList()
        updateUI(mHotelsList)
    }

    fun updateUI(hotelsGroups: java.util.ArrayList<HotelsGroup>?) {
        // A null list, whether from the manager, a filter or a response, only hides the loading
        // dialog and leaves the shown data untouched.
        if (hotelsGroups == null) {
            Utils.hideLoadingDialog()
            return
        }

        if (mHotelsAdapter != null) {
            mHotelsAdapter?.updateDataSet(hotelsGroups)
        }

        // Every group is expanded again after each data change, including after each search
        // filter.
        UtilsGUI.expandAllItemsOnExpandableListView(mListViewHotels, mHotelsAdapter)

        // The delegate is set anew on every updateUI call, replacing the previous one.
        mHotelsAdapter?.setItemDelegate(object : CustomSectionedGridAdapter.ItemDelegate<Hotel> {
            override fun onItemClicked(selectedHotel: Hotel) {
                val customOptions = selectedHotel.customOptions
                // A hotel marked as a closed venue shows a toast and is neither selected nor
                // checked in.
                if (customOptions?.venueClosed.toBoolean()) {
                    Toast.makeText(this@ParticipatingHotels, this@ParticipatingHotels.getResources().getString(R.string.closed_venue), Toast.LENGTH_LONG).show()
                    return
                }

                // In dual pane the hotel is stored as selected before the detail fragment is
                // placed in the right pane. The fragment gets no arguments.
                if (mScreenType === ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS_GO_DETAILS) {
                    HotelManager.instance().setSelectedHotel(selectedHotel)

                    changeRightContent(HotelDetailsFragment(), true)

                } else {
                    Utils.showLoadingDialog(this@ParticipatingHotels)

                    HotelManager.instance().setCheckedHotel(selectedHotel)
                    // Check-in marks the hotel as checked first. Success ends in
                    // successfulCheckInPerformed and failure in a plain error view.
                    HotelManager.instance().checkInUser(selectedHotel.objectId.toString(), HotelResponseHandler(CallbackType.HOTEL_CHECK_IN))
                }
            }
        })
        // Hides the dialog shown by loadHotels or a search refresh.
        Utils.hideLoadingDialog()
    }

    fun successfulCheckInPerformed() {
        // This activity finishes after the navigation activity starts, so back does not return to
        // the list.
        Utils.startClassActivity(this, BaseNavigationActivity::class.java, true)
        Utils.closeCachedActivity()
        finish()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        // Reruns the whole flow, so the location check and permission card are repeated as well as
        // the list request.
        loadHotelsGroupsAccordingToUserLocation()
    }

    /**
     * SEARCHING LOGIC
     */
    private fun configureSearchView(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                updateHotelListWithFilteredResults(query)
                // Returning false leaves SearchView's default handling of the event in place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change refilters, so clearing the field passes an empty query to
                // filterHotelList.
                updateHotelListWithFilteredResults(newText)
                return false
            }
        })
    }

    private fun updateHotelListWithFilteredResults(query: String) {
        // Nothing here shows a loading dialog, but updateUI still hides one on every path.
        updateUI(HotelManager.instance().filterHotelList(query))
    }

    /**
     * Declared inner so the callbacks can reach the activity's list, adapter and navigation
     * methods.
     */
    private inner class HotelResponseHandler(requestType: CallbackType) : BaseActivity.BaseResponseHandler<HotelRestResponse>(requestType) {

        override fun handleSuccess(callbackWrapper: HotelRestResponse?): Boolean {
            // Only the HOTELS_GROUP branch returns true. A check-in success navigates away and
            // then returns false.
            when (callbackType) {
                CallbackType.HOTELS_GROUP -> {
                    // A null response stores null, and updateUI then only hides the loading dialog.
                    mHotelsList = callbackWrapper?.getHotelsGroups()
                    updateUI(mHotelsList)
                    return true
                }
                CallbackType.HOTEL_CHECK_IN -> {
                    successfulCheckInPerformed()
                }
                else -> return false
            }
            return false
        }

        override fun onFailure(messageError: String) {
            if (callbackType == CallbackType.HOTELS_GROUP) {
                // A list failure offers a retry, which leads to onRetryButtonTapped; a check-in
                // failure only shows the message.
                showNetworkErrorRetryView(messageError, callbackType)
            } else {
                showNetworkErrorView(messageError)
            }
        }
    }

    companion object {
        /**
         * Intent extra names; the screen type value must be a SCREEN_TYPE constant name.
         */
        const val SCREEN_TYPE_KEY = "screen.type.key"
        const val SCREEN_TITLE_KEY = "screen.title.key"
    }

}
