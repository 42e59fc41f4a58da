package de.zenvevan.presentation.components.views.navigation.actions

import android.content.Context
import android.os.Bundle
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.presentation.BaseNavigationActivity
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment

/**
 * An item that shows a screen of the main navigation.
 */
class ActionNavigationItemScreen(navigation: Navigation, override val appMenuNavigationConfig: AppMenuDefaultNavigationConfigImplementation) :
    ActionNavigationItem(navigation) {

    override fun performAction(context: Context) {
        (context as? BaseNavigationActivity)?.navigateToItemByType(appMenuNavigationConfig.navigationAppMenuItemType)
    }
}

class HomeAppMenuNavigationConfig : AppMenuDefaultNavigationConfigImplementation {
    override val fragmentClass = HomeWelcomeHotelFragment::class.java
    override val navigationAppMenuItemType = NavigationItemType.HOME
    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
