/*
 * Keeps the navigation menus for every screen sharing this view model and publishes them through
 * LiveData. startLoading flags loading and hands the one listener to NavigationsManager; the inner
 * handler sends success to handleSuccessResponse and both failure kinds to handleFailureResponse.
 * On success the new groups are compared with the stored ones: a first or changed app menu
 * rebuilds the menu items and picks the tab to select, while a change limited to home page or
 * extras only republishes those. On failure, a filled app menu is kept and reported as offline, an
 * empty one falls back to loadNavigationsFromDBAsync, and an error response only ends loading with
 * its message.
 */
package de.zenvevan.presentation.components.views.navigation.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.zenvevan.data.navigation.NavigationEnabledTypes
import de.zenvevan.data.navigation.NavigationGroups
import de.zenvevan.data.navigation.NavigationGroupsExtras
import de.zenvevan.data.navigation.NavigationHomePage
import de.zenvevan.managers.NavigationsManager
import de.zenvevan.managers.ObjectsManager
import de.zenvevan.presentation.components.model.eventLiveData.Event
import de.zenvevan.presentation.components.model.eventLiveData.VoidEvent
import de.zenvevan.presentation.components.views.navigation.NavigationItemsFactory
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.ResponseCallbackSimpleImpl
import de.zenvevan.services.webservice.response.NavigationsRestResponse

import timber.log.Timber

class NavigationGroupsSharedViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val navigationsAppMenu = MutableLiveData<ArrayList<NavigationItem>>()
    val navigationsHomePage = MutableLiveData<ArrayList<NavigationHomePage>>()
    val navigationExtras = MutableLiveData<NavigationGroupsExtras>()
    val customNavigationTypeAppMenu = MutableLiveData<Event<NavigationItemType>>()
    val customNavigationTypeInvalid = MutableLiveData<VoidEvent>()
    val dataLoading = MutableLiveData<Event<Boolean>>()
    val dataErrorMessage = MutableLiveData<Event<String>>()
    val dataLoadedInOfflineMode = MutableLiveData<Event<String>>()

    /**
     * Tab key read from the saved state; null when absent, and it decides in
     * configureCustomNavigationAppMenu whether a requested tab is checked at all.
     */
    private val tabTypeCustomNavigationExtra = savedStateHandle.get<String>("tab.key")
    private val navigationGroupManager = NavigationsManager()
    /**
     * One handler instance serves both the network load and the loadNavigationsFromDBAsync
     * fallback, so both results run through the same success and failure path.
     */
    private val listener = NavigationGroupsResponseHandler()

    /**
     * Starts with an empty app menu, which checkInvalidationOfMenu treats as a first load that
     * rebuilds the app menu.
     */
    private var navigationGroups = NavigationGroups()
    private var navigationEnabledTypes = NavigationEnabledTypes()

    fun startLoading() {
        dataLoading.value = Event(true)
        navigationGroupManager.loadNavigations(listener)
    }

    fun getCurrentNavigationGroups(): NavigationGroups {
        return navigationGroups
    }

    fun getCurrentHomePageItems(): ArrayList<NavigationHomePage> {
        return navigationGroups.homePage
    }

    fun getCurrentExtras(): NavigationGroupsExtras? {
        return navigationGroups.extras
    }

    fun getCurrentNavigationEnabledTypes(): NavigationEnabledTypes {
        return navigationEnabledTypes
    }

    /**
     * Because navigationGroups starts empty and is only replaced on success, this stays true until
     * a success response brings a non-empty app menu.
     */
    fun hasEmptyAppMenuAfterSavedState(): Boolean {
        return navigationGroups.appMenu.isEmpty()
    }

    /**
     * Success and the offline path pass an empty string, so observers get an error event every
     * time loading ends and must read an empty message as no error.
     */
    private fun updateLoadingStateFinished(messageError: String) {
        dataLoading.value = Event(false)
        dataErrorMessage.value = Event(messageError)
    }

    /**
     * Example: key names a type present in the menu, so that type is chosen and the
     * custom-navigation cache is deleted; key names a missing type, so customNavigationTypeInvalid
     * fires and the first item's type is chosen; empty menu gives NONE. With a null key neither
     * event nor deletion happens, though the lookup still runs.
     */
    private fun configureCustomNavigationAppMenu() {
        val type = NavigationItemType.createByName(tabTypeCustomNavigationExtra)
        val appMenu = navigationsAppMenu.value ?: arrayListOf()
        val item = appMenu.firstOrNull { it.navigationItemType == type }

        if (tabTypeCustomNavigationExtra != null) {
            if (item == null) customNavigationTypeInvalid.value = VoidEvent()
            if (item != null) ObjectsManager.instance().deleteLocalCacheForCustomNavigationIfNotOfflineMode()
        }

        val firstItemType = appMenu.firstOrNull()?.navigationItemType ?: NavigationItemType.NONE
        val chosenItemType = item?.navigationItemType ?: firstItemType
        customNavigationTypeAppMenu.value = Event(chosenItemType)

        Timber.e("tabTypeCustomNavigationExtra=$tabTypeCustomNavigationExtra")
    }

    /**
     * Checks run in order and stop at the first hit: empty current menu or different app menu asks
     * for both menus, different home page or extras asks for the home menu only, otherwise
     * nothing.
     */
    private fun checkInvalidationOfMenu(currentNavigationGroups: NavigationGroups, newNavigationGroups: NavigationGroups): MenuInvalidation {
        Timber.e("----->> check invalid")
        if (currentNavigationGroups.appMenu.isEmpty()) return MenuInvalidation.createInvalidationBothMenus()
        if (!currentNavigationGroups.hasTheSameAppMenu(newNavigationGroups.appMenu)) return MenuInvalidation.createInvalidationBothMenus()
        if (!currentNavigationGroups.hasTheSameHomeMenu(newNavigationGroups.homePage, newNavigationGroups.extras)) return MenuInvalidation.createInvalidationHomeMenu()
        return MenuInvalidation.createNothingToInvalidate()
    }

    private fun handleSuccessResponse(response: NavigationsRestResponse) {
        updateLoadingStateFinished("")
        val navigations = response.navigations

        // The comparison must run before navigationGroups is replaced, or it would compare the new
        // groups with themselves.
        val menuInvalidation = checkInvalidationOfMenu(navigationGroups, navigations)
        navigationGroups = navigations
        // Set before updateAppMenu, which passes these types to
        // invalidateLocalCacheWhenNavigationIsChanged.
        navigationEnabledTypes = response.navigationEnabledTypes

        // else-if: when the app menu is rebuilt, the home page and extras LiveData are not updated
        // in this call.
        if (menuInvalidation.invalidateAppMenu) {
            updateAppMenu(navigationGroups)
            Timber.e("----->> should invalidate invalidateAppMenu")
        } else if (menuInvalidation.invalidateHomePage) {
            updateHomeMenu(navigationGroups)
            Timber.e("----->> should invalidate invalidateHomePage")
        }
    }

    private fun updateAppMenu(navigationGroups: NavigationGroups) {
        val appMenu = navigationGroups.appMenu
        val navigationItemsFactory = NavigationItemsFactory()
        // Must be assigned first, because configureCustomNavigationAppMenu reads
        // navigationsAppMenu.value to choose the tab.
        navigationsAppMenu.value = navigationItemsFactory.createNavigationItems(appMenu)
        configureCustomNavigationAppMenu()
        navigationGroupManager.invalidateLocalCacheWhenNavigationIsChanged(navigationEnabledTypes)
        Timber.e("----->> update APP menu")
    }

    private fun updateHomeMenu(navigationGroups: NavigationGroups) {
        navigationsHomePage.value = navigationGroups.homePage
        navigationExtras.value = navigationGroups.extras
        Timber.e("----->> update Home menu")
    }

    /**
     * Cases: stored app menu not empty gives an offline event carrying the message and ends
     * loading without error; empty with null response (onFailure) starts the database load, whose
     * result comes back through the listener; empty with an error response ends loading with the
     * message.
     */
    private fun handleFailureResponse(response: NavigationsRestResponse?, messageError: String?) {
        val finishMessageError = messageError.orEmpty()

        if (navigationGroups.appMenu.isNotEmpty()) {
            dataLoadedInOfflineMode.value = Event(finishMessageError)
            updateLoadingStateFinished("")
        } else {
            if (response == null) navigationGroupManager.loadNavigationsFromDBAsync(finishMessageError, listener)
            else updateLoadingStateFinished(finishMessageError)
        }
    }

    /**
     * onFailure has no response and so can trigger the database fallback; onError passes the
     * response and its message, so it never does.
     */
    private inner class NavigationGroupsResponseHandler : ResponseCallbackSimpleImpl<NavigationsRestResponse>(CallbackType.NAVIGATIONS) {
        public override fun onSuccess(response: NavigationsRestResponse) {
            handleSuccessResponse(response)
        }

        public override fun onFailure(messageError: String?) {
            handleFailureResponse(null, messageError)
        }

        public override fun onError(response: NavigationsRestResponse, customErrorType: ResponseCallback.CustomErrorType) {
            handleFailureResponse(response, response.message)
        }
    }
}
