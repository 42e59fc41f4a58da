package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.BeaconsDebugFragment

/**
 * The beacons' debug screen of the main navigation: the checked hotel's beacon zones.
 */
class ActionNavigationItemDebugBeaconsAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = BeaconsDebugFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.BEACONS

    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
