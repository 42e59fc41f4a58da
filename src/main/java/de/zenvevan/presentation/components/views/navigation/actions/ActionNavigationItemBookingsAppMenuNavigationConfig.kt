/*
 * Ties the bookings screen to NavigationItemType.BOOKINGS, and ActionableNavigationItem.create
 * wraps it in an ActionNavigationItemScreen for a BOOKINGS navigation.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.BookingsFragment

/**
 * The bookings screen of the main navigation: the user's bookings.
 */
class ActionNavigationItemBookingsAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = BookingsFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.BOOKINGS

    /**
     * Recomputed on each read, so every caller gets its own empty Bundle.
     */
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
