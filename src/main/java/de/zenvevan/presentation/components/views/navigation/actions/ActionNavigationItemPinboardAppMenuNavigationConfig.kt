/*
 * Ties the pinboard screen to NavigationItemType.PINBOARD, and ActionableNavigationItem.create
 * wraps it in an ActionNavigationItemScreen for a PINBOARD navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.PinboardFragment

/**
 * The pinboard of the main navigation: all posts and the user's own.
 */
class ActionNavigationItemPinboardAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = PinboardFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.PINBOARD

    /**
     * A fresh empty Bundle on each read, so the pinboard gets no arguments.
     */
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
