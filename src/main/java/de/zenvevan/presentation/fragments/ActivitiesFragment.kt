/*
 * Shows the activities list tab with toolbar actions for search, favourites and filter, a
 * favourite-reminder switch and a permission card. onViewCreated reads the menu items and the
 * hotel's bubble-filter option; onResume registers on EventBus and refreshes the switch, favourite
 * footer and permission card, and onPause unregisters, so ActivitiesSavedEvent reloads the list
 * only while resumed. loadActivities starts the activities request and, with bubble filter on, the
 * interests download before the base load; updateUI settles loading indicators and the empty
 * message before passing the list to the base class.
 */
package de.zenvevan.presentation.fragments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import de.zenvevan.R
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.HotelManager
import de.zenvevan.managers.InterestsManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.presentation.FilterActivity
import de.zenvevan.presentation.components.views.CustomSwitchView
import de.zenvevan.presentation.search.GlobalSearch
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.volley.VolleyManager
import de.zenvevan.utils.GAUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsGUI
import de.zenvevan.utils.events.ActivitiesSavedEvent
import de.zenvevan.utils.localNotifications.custom.FavoriteLocalNotificationsManager
import de.zenvevan.utils.permissionCard.PermissionCardConfigurator
import de.zenvevan.utils.permissionCard.PermissionRequestUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ro.dralato.weather.widgets.SmallWeatherView

class ActivitiesFragment : BaseActivitiesFragment(), Toolbar.OnMenuItemClickListener, CustomSwitchView.CheckedListener {

    private var favoriteMenuItem: MenuItem? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * Overwritten in onViewCreated from the checked hotel, false when there is no hotel; hides the
     * filter menu item and enables the interests download.
     */
    private var shouldShowBubbleFilter: Boolean = true

    private lateinit var permissionCardView: LinearLayout
    /**
     * Assigned in onViewCreated only when the fragment has a context, and read by
     * updatePermissionsLayout on each resume.
     */
    private lateinit var mPermissionRequestUtils: PermissionRequestUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActionBarConfigurator.setActionBarTitle(R.string.tab_activities_key)
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.main_menu, this)

        val menu = mActionBarConfigurator.titleToolbar.menu
        favoriteMenuItem = menu.findItem(R.id.action_list_favorite)
        filterMenuItem = menu.findItem(R.id.action_filter)
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, isFavorite)
        UtilsGUI.specialConfigurationOfMainMenu(context, menu)

        val checkedHotel = HotelManager.instance().checkedHotel
        shouldShowBubbleFilter = checkedHotel?.customOptions?.showBubbleFilter ?: false
        permissionCardView = view.findViewById(R.id.permission_card_view)
        val context = context
        if (context != null) mPermissionRequestUtils = PermissionRequestUtils(context)
    }

    override fun onResume() {
        super.onResume()

        EventBus.getDefault().register(this)

        GAUtils.trackScreenName("Activity List Screen", lifecycleActivity)
        loadSwitchView()
        updateVisibilityForFavoriteState(isFavorite)
        // Re-enables the filter item disabled on tap, so it is usable again after returning from
        // FilterActivity.
        filterMenuItem?.isEnabled = true
        updatePermissionsLayout()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CODE_FILTER_DID_CHANGED from FilterActivity counts as changed filters.
        if (requestCode == FilterActivity.REQUEST_CODE_FILTER_ACTIVITY && resultCode == FilterActivity.RESULT_CODE_FILTER_DID_CHANGED) didChangeFilters()
    }

    private fun updatePermissionsLayout() {
        // Cleared first so repeated resumes replace the card rather than stacking copies.
        permissionCardView.removeAllViews()
        val permissionCardConfigurator = PermissionCardConfigurator(mPermissionRequestUtils).createPermissionsLayout()
        if (permissionCardConfigurator != null)
            permissionCardView.addView(permissionCardConfigurator)
    }

    private fun didChangeFilters() {
        // The dialog is shown only in list mode; updateUI dismisses it once cache exists or
        // activities arrive.
        if (!isFavorite) Utils.showLoadingDialog(lifecycleActivity)
    }

    private fun favoriteButtonClicked() {
        showLoadingProgressBar()
        // Toggled before updateFavoriteObjects so the list is rebuilt for the new mode.
        isFavorite = !isFavorite

        activitiesArray = updateFavoriteObjects()
        updateUI(activitiesArray)

        updateVisibilityForFavoriteState(isFavorite)
        UtilsGUI.changeFavoriteButtonIcon(favoriteMenuItem, isFavorite)
    }

    /**
     * Example: cached response and no activities shows the empty message, hides the progress and
     * dismisses dialogs; without an active interests group it then returns before the base update.
     * No cache, list mode, no activities keeps dialogs open.
     */
    override fun updateUI(activities: ArrayList<de.zenvevan.data.Activity>?) {
        val hasCacheForCallbackType = VolleyManager.instance().hasCacheForCallbackType(CallbackType.ACTIVITIES_GET)
        val hasEmptyActivities = hasEmptyActivities()

        // With bubble filter on, filtering happens outside the toolbar, so the item is hidden.
        filterMenuItem?.isVisible = !shouldShowBubbleFilter
        displayEmptyInfoMessage(hasCacheForCallbackType && hasEmptyActivities)

        if (hasCacheForCallbackType) loadingActivitiesProgress.visibility = View.GONE
        if (hasCacheForCallbackType || isFavorite || !hasEmptyActivities) dismissAllLoadingDialogs()
        // This early return also skips deep-link handling.
        if (hasEmptyActivities && !InterestsManager.instance().hasActiveInterestsGroup()) return

        super.updateUI(activities)
        handleDeepLinking(CallbackType.ACTIVITIES_GET)
    }

    override fun loadActivities() {
        val hasEmptyActivities = hasEmptyActivities()
        // In favourites mode the empty message reflects the current list at once, without waiting
        // for the request.
        if (isFavorite) displayEmptyInfoMessage(hasEmptyActivities)

        ActivitiesManager.instance().loadActivities(ActivitiesResponseHandler(CallbackType.ACTIVITIES_GET))

        if (shouldShowBubbleFilter) {
            InterestsManager.instance().downloadAllInterests(InterestsResponseHandler(CallbackType.INTERESTS_GET_ALL))
        }

        super.loadActivities()
    }

    override fun onRetryButtonTapped() {
        super.onRetryButtonTapped()
        loadActivities()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> Utils.startClassActivity(lifecycleActivity, GlobalSearch::class.java, true)

            R.id.action_list_favorite -> favoriteButtonClicked()

            R.id.action_filter -> {
                // Disabled to block repeated taps until onResume re-enables it.
                filterMenuItem?.isEnabled = false
                startActivityForResult(Intent(lifecycleActivity, FilterActivity::class.java), FilterActivity.REQUEST_CODE_FILTER_ACTIVITY)
            }

            else -> return false
        }

        return true
    }

    /**
     * Stores the choice and reschedules the favourite reminders to match it.
     */
    override fun onSwitchCheckedChanged(value: Boolean) {
        PreferencesManager.instance().isScheduleFavoriteActivitiesEnabled = value
        FavoriteLocalNotificationsManager.scheduleFavoriteActivitiesNotifications(value)
    }

    /**
     * Favourites mode shows the switch, hides the weather view and reserves footer height; in list
     * mode a true result from couldDisplayWeatherViewIfNecessary hides only the switch, leaving
     * the weather view as that call set it, else both are hidden and the footer height drops to 0.
     */
    private fun updateVisibilityForFavoriteState(isFavorite: Boolean) {
        if (isFavorite) {
            displayFavoriteNotificationsSwitchView()
        } else {
            val couldDisplayWeatherView = UtilsGUI.couldDisplayWeatherViewIfNecessary(
                    requireView().findViewById<SmallWeatherView>(R.id.small_weather_view), emptyFooterView)

            if (couldDisplayWeatherView) {
                favoriteNotificationsSwitchView.visibility = View.GONE
            } else {
                hideFavoriteNotificationsSwitchView()
            }
        }
    }

    private fun hideFavoriteNotificationsSwitchView() {
        smallWeatherView.visibility = View.GONE
        favoriteNotificationsSwitchView.visibility = View.GONE
        emptyFooterView.minimumHeight = 0
    }

    private fun displayFavoriteNotificationsSwitchView() {
        smallWeatherView.visibility = View.GONE
        favoriteNotificationsSwitchView.visibility = View.VISIBLE
        emptyFooterView.minimumHeight = resources.getDimensionPixelSize(R.dimen.custom_switch_view_height)
    }

    private fun loadSwitchView() {
        val title = getString(R.string.favorites_notification_reminder)
        val favoritesNotificationReminderSubtitle = getString(R.string.favorites_notification_reminder_subtitle)
        val checked = PreferencesManager.instance().isScheduleFavoriteActivitiesEnabled
        favoriteNotificationsSwitchView.loadView(title, favoritesNotificationReminderSubtitle, checked, this)
    }

    /**
     * Delivered only between the register in onResume and the unregister in onPause.
     */
    @Subscribe
    fun onEvent(event: ActivitiesSavedEvent) {
        loadActivities()
    }
}
