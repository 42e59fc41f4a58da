package de.zenvevan.presentation.components.model.homeWelcome.items

import de.zenvevan.presentation.components.views.HomeItemDailyViewModel
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType

/**
 * What the daily list shows: its rows, its title, and the label and screen of its "show all".
 */
class HomeItemDailyListViewModel {
    var dailyList: ArrayList<HomeItemDailyViewModel> = arrayListOf()
    var dailyListTitleResId: Int = 0
    var dailyListShowAllResId: Int = 0
    var navigationType: NavigationItemType = NavigationItemType.NONE
}
