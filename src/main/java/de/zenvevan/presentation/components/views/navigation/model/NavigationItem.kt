package de.zenvevan.presentation.components.views.navigation.model

import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem

/**
 * An entry of the app menu: its action, and a colour of its own for the entries that stand out.
 */
class NavigationItem(val actionableNavigationItem: ActionableNavigationItem, val colorResId: Int? = null) {

    val navigationItemType: NavigationItemType
        get() = actionableNavigationItem.appMenuNavigationConfig?.navigationAppMenuItemType ?: NavigationItemType.NONE
}
