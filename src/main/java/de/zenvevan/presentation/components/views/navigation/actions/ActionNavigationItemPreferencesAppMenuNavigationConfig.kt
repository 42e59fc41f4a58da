package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.PreferencesFragment

/**
 * The preferences screen of the main navigation: language, PC Caddie login, usage statistics.
 */
class ActionNavigationItemPreferencesAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = PreferencesFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.PREFERENCES

    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
