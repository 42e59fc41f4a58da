package de.zenvevan.presentation.components.views.navigation.actions

import android.os.Bundle

import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.presentation.fragments.BuffetIntroductionFragment

/**
 * The buffet voting of the main navigation: its introduction, which finds the voting of the
 * hotel's navigations.
 */
class ActionNavigationItemVotingAppMenuNavigationConfig internal constructor() : AppMenuDefaultNavigationConfigImplementation {

    override val fragmentClass = BuffetIntroductionFragment::class.java

    override val navigationAppMenuItemType: NavigationItemType = NavigationItemType.VOTING

    override val navigationBundleArguments: Bundle
        get() = Bundle()
}
