package de.zenvevan.presentation.components.model.homeWelcome

import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemImageTileNavigationAction
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTile
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTileNavigationAction
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem

/**
 * The kinds of home tiles, each making the tile of a navigation's action.
 */
sealed class HomeItemTileTypes {

    abstract fun createTile(): HomeItemTile

    /**
     * The radio's tile: while the radio plays it shows the payload's selected icon, if it has one.
     */
    class RadioPlayerTile(
        private val navigationAction: ActionableNavigationItem,
        private val isPlaying: Boolean
    ) : HomeItemTileTypes() {
        override fun createTile(): HomeItemTile {
            val selectedIcon = navigationAction.navigationPayload?.selectedIcon
            val icon = if (isPlaying && !selectedIcon.isNullOrEmpty()) selectedIcon else navigationAction.iconUrl
            return HomeItemTileNavigationAction(navigationAction, icon)
        }
    }

    /**
     * A tile showing the payload's image under its title; without an image, a plain tile.
     */
    class ImageTileNavigationAction(private val navigationAction: ActionableNavigationItem) : HomeItemTileTypes() {
        override fun createTile(): HomeItemTile {
            val imageUrl = navigationAction.navigationPayload?.imageUrl
            return if (imageUrl.isNullOrEmpty()) HomeItemTileNavigationAction(navigationAction)
            else HomeItemImageTileNavigationAction(navigationAction, imageUrl)
        }
    }

    /**
     * A plain tile: the icon over the title.
     */
    class DefaultTileNavigationAction(private val navigationAction: ActionableNavigationItem) : HomeItemTileTypes() {
        override fun createTile(): HomeItemTile = HomeItemTileNavigationAction(navigationAction)
    }
}
