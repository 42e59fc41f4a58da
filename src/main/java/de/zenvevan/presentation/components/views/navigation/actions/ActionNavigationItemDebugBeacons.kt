/*
 * Menu action for the beacons debug entry, whose config comes from
 * ActionNavigationItemDebugBeaconsAppMenuNavigationConfig.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context

import de.zenvevan.R
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationAppMenu
import de.zenvevan.utils.ApplicationProvider

class ActionNavigationItemDebugBeacons(navigation: Navigation) : ActionNavigationItem(navigation) {

    override val appMenuNavigationConfig: AppMenuDefaultNavigationConfigImplementation = ActionNavigationItemDebugBeaconsAppMenuNavigationConfig()

    override fun performAction(context: Context) {
    }

    companion object {

        /**
         * Builds its Navigation locally instead of from menu data. Only the title is set, from
         * tab_beacons, so the other inherited values are whatever a new NavigationAppMenu holds.
         */
        fun createForDebug(): ActionNavigationItemDebugBeacons {
            val navigation = NavigationAppMenu()
            navigation.title = ApplicationProvider.context().getString(R.string.tab_beacons)
            return ActionNavigationItemDebugBeacons(navigation)
        }
    }

}
