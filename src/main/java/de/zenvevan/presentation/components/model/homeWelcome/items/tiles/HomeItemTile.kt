package de.zenvevan.presentation.components.model.homeWelcome.items.tiles

import de.zenvevan.presentation.components.adapters.HomeItem
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem

/**
 * A tile of the home page: a navigation's action, with its title, its icon and the background
 * colour the tiles take in turn.
 */
abstract class HomeItemTile(val navigationAction: ActionableNavigationItem, val iconUrl: String?) : HomeItem() {

    val title: String = navigationAction.titleString

    var colorBackgroundId: Int = 0
}
