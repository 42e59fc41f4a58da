/*
 * Ties the offers screen to NavigationItemType.OFFERS, and ActionableNavigationItem.create wraps
 * it in an ActionNavigationItemScreen for an OFFERS navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.OffersFragment

/**
 * The offers screen of the main navigation: the hotel's offers in groups.
 */
class ActionNavigationItemOffersAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = OffersFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.OFFERS

    /**
     * A fresh empty Bundle on each read, so the offers screen gets no arguments.
     */
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
