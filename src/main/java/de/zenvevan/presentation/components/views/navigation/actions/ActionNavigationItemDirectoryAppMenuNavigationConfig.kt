/*
 * Navigation config that routes a menu entry to DirectoryFragment with the DIRECTORIES item type.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.model.directory.DirectoryItemDefault
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.DirectoryFragment

/**
 * The internal constructor limits creation to this module.
 */
class ActionNavigationItemDirectoryAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = DirectoryFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.DIRECTORIES

    /**
     * Because this is a getter, each read builds a new Bundle from a fresh DirectoryItemDefault.
     */
    override val navigationBundleArguments: Bundle
        get() {
            return DirectoryFragment.createBundle(DirectoryItemDefault())
        }
}
