/*
 * Ties the home screen to NavigationItemType.HOME, and ActionableNavigationItem.create wraps it in
 * an ActionNavigationItemScreen for a HOME navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment

/**
 * The home screen of the main navigation: the hotel's welcome page.
 */
class ActionNavigationItemHomeAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = HomeWelcomeHotelFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.HOME

    /**
     * This is a getter, so each read yields a new empty Bundle, and the home screen gets no
     * arguments.
     */
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
