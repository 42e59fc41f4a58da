package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationPayload

/**
 * What an entry of the app menu, a home tile or the bottom button does: show a screen of the main
 * navigation (its app-menu config), or perform an action of its own.
 */
interface ActionableNavigationItem {
    val id: Int
    val titleString: String
    val iconUrl: String
    val navigationPayload: NavigationPayload?
    val appMenuNavigationConfig: AppMenuNavigationConfig?

    fun performAction(context: Context)

    companion object {
        /**
         * The action of a navigation by its type; a type the app has no screen for does nothing.
         */
        fun create(navigation: Navigation): ActionableNavigationItem = when (navigation.type) {
            Navigation.HOME -> ActionNavigationItemScreen(navigation, ActionNavigationItemHomeAppMenuNavigationConfig())
            Navigation.OFFERS -> ActionNavigationItemScreen(navigation, ActionNavigationItemOffersAppMenuNavigationConfig())
            Navigation.BOOKINGS -> ActionNavigationItemScreen(navigation, ActionNavigationItemBookingsAppMenuNavigationConfig())
            Navigation.KIDS_CLUB -> ActionNavigationItemKidsClub(navigation)
            Navigation.DIRECTORY -> ActionNavigationItemScreen(navigation, ActionNavigationItemDirectoryAppMenuNavigationConfig())
            Navigation.ACTIVITIES -> ActionNavigationItemScreen(navigation, ActionNavigationItemActivitiesAppMenuNavigationConfig())
            Navigation.PINBOARD -> ActionNavigationItemScreen(navigation, ActionNavigationItemPinboardAppMenuNavigationConfig())
            Navigation.RADIO -> ActionNavigationItemRadio(navigation)
            Navigation.VOTING -> ActionNavigationItemVoting(navigation)
            Navigation.DOORLOCK -> ActionNavigationItemDoorLock(navigation)
            Navigation.INTERNAL_BROWSER, Navigation.INTERNAL_BROWSER_CALL_TO_ACTION_BUTTON -> ActionNavigationItemInternalBrowser(navigation)
            Navigation.EXTERNAL_BROWSER, Navigation.EXTERNAL_BROWSER_CALL_TO_ACTION_BUTTON -> ActionNavigationItemExternalBrowser(navigation)
            Navigation.DEEPLINK, Navigation.DEEPLINK_CALL_TO_ACTION_BUTTON -> ActionNavigationItemDeepLink(navigation)
            Navigation.CHECK_OUT -> ActionNavigationItemCheckOut(navigation)
            Navigation.CONVENTIONS -> ActionNavigationItemConventions(navigation)
            else -> ActionNavigationItemNone(navigation)
        }
    }
}

/**
 * How the main navigation shows an item of the app menu.
 */
interface AppMenuNavigationConfig {
    val navigationAppMenuItemType: de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
}

/**
 * An item the main navigation shows as a fragment of the given class and arguments.
 */
interface AppMenuDefaultNavigationConfigImplementation : AppMenuNavigationConfig {
    val fragmentClass: Class<out androidx.fragment.app.Fragment>
    val navigationBundleArguments: android.os.Bundle
}
