/*
 * Turns app menu entries into navigation items, drops entries for which no action can be created,
 * and gives checkout entries their own colour. Items keep the order of the input list. In
 * debuggable builds, a beacons debug entry is appended last.
 */
package de.zenvevan.presentation.components.views.navigation

import android.content.pm.ApplicationInfo
import de.zenvevan.R
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationAppMenu
import de.zenvevan.presentation.components.views.navigation.actions.ActionNavigationItemDebugBeacons
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem
import de.zenvevan.utils.ApplicationProvider

import java.util.ArrayList

class NavigationItemsFactory {

    fun createNavigationItems(navigationsAppMenu: ArrayList<NavigationAppMenu>): ArrayList<NavigationItem> {
        val items: MutableList<NavigationItem> = mutableListOf()
        for (appMenu in navigationsAppMenu) {
            // When ActionableNavigationItem.create returns null for an entry, it is skipped, so
            // the result can be shorter than the input.
            createAppMenuItem(appMenu)?.let {
                items.add(it)
            }
        }
        // A debug build ends the menu with the beacons' debug screen.
        if ((ApplicationProvider.context().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            items.add(NavigationItem(ActionNavigationItemDebugBeacons.createForDebug()))
        }
        return ArrayList<NavigationItem>(items)
    }

    private fun createAppMenuItem(navigation: Navigation): NavigationItem? {
        val itemActionable = ActionableNavigationItem.create(navigation)
        itemActionable?.let {
            // The type match is exact: only "checkout" gets the check_out_button colour, and every
            // other type uses the NavigationItem default.
            when (navigation.type) {
                "checkout" -> {
                    return NavigationItem(itemActionable, R.color.check_out_button)
                }

                else -> return NavigationItem(itemActionable)
            }
        }
        return null
    }

}
