/*
 * Switches the main navigation to the screen named by its config's NavigationItemType. The tap
 * does nothing unless the context is a BaseNavigationActivity.
 */
package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.BaseNavigationActivity

/**
 * An item that shows a screen of the main navigation.
 */
class ActionNavigationItemScreen(navigation: Navigation, override val appMenuNavigationConfig: AppMenuDefaultNavigationConfigImplementation) :
    ActionNavigationItem(navigation) {

    override fun performAction(context: Context) {
        (context as? BaseNavigationActivity)?.navigateToItemByType(appMenuNavigationConfig.navigationAppMenuItemType)
    }
}
