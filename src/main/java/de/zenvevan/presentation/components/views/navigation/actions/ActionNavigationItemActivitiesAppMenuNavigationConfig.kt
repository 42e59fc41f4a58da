/*
 * Ties the activities screen to NavigationItemType.ACTIVITIES, and ActionableNavigationItem.create
 * wraps it in an ActionNavigationItemScreen.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.ActivitiesFragment

/**
 * The activities screen of the main navigation: the hotel's programme by day.
 */
class ActionNavigationItemActivitiesAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = ActivitiesFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.ACTIVITIES

    /**
     * This is a getter, so every read returns a fresh, empty Bundle and no caller shares or
     * changes another's arguments.
     */
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
