/*
 * Builds the item models for the home welcome screen from hotel, user, navigation, activity and
 * booking data. Each create method stands alone and returns null, or leaves entries out, when its
 * input gives nothing to show, so the caller decides which items make it onto the screen. Tiles
 * are made one per navigation entry by branching on the navigation type, then coloured in a second
 * pass. Daily list entries come from either starred activities or bookings, and
 * createDailyListViewModel wraps them, choosing its labels and navigation target from hasBookings.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.Hotel
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.navigation.Navigation
import de.zenvevan.data.navigation.NavigationHomePage
import de.zenvevan.data.user.User
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyList
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyListViewModel
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemHotelImage
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemImprint
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemPermission
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTile
import de.zenvevan.presentation.components.views.HomeItemDailyViewModel
import de.zenvevan.presentation.components.views.navigation.actions.ActionableNavigationItem
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.UserStayCountDownFormatter
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.mediaServices.RadioStreamService
import de.zenvevan.utils.permissionCard.PermissionCardConfigurator
import de.zenvevan.utils.permissionCard.PermissionRequestUtils

import org.joda.time.DateTime

class HomeItemFactory {

    /**
     * Returns null unless both hotel and user are present; even then the image URL can be null
     * when the hotel has no images.
     */
    fun createHeaderItem(hotel: Hotel?, user: User?): HomeItemHotelImage? {
        var headerImage: HomeItemHotelImage? = null
        if (hotel != null && user != null) {
            headerImage = HomeItemHotelImage(
                hotel.images?.firstOrNull()?.twoToOne_L, hotel.title,
                hotel.isShowWeather, UserStayCountDownFormatter().formatUserStay(user, hotel.slug)
            )
        }
        return headerImage
    }

    fun createPermissionItem(permissionRequestUtils: PermissionRequestUtils): HomeItemPermission? {
        val permissionsLayout = PermissionCardConfigurator(permissionRequestUtils).createPermissionsLayout()
        // The configurator returning no layout means no permission card is created.
        return permissionsLayout?.let { HomeItemPermission(it) }
    }

    fun createDailyListItem(
        dailyListViewModel: HomeItemDailyListViewModel?,
        showAllAction: ((HomeItemDailyListViewModel) -> Unit)?
    ): HomeItemDailyList? {
        // A null view model gives no item; the show-all action is passed through as is and may
        // itself be null.
        return dailyListViewModel?.let { HomeItemDailyList(it, showAllAction) }
    }

    fun createHomeItemsTiles(navigationsHomePage: ArrayList<NavigationHomePage>): ArrayList<HomeItemTile> {
        val homeItemsTiles = ArrayList<HomeItemTile>()
        // Entries for which createHomeItem returns null are dropped, so the result can be shorter
        // than the input.
        for (navigation in navigationsHomePage) {
            val homeItem = createHomeItem(navigation)
            if (homeItem != null) {
                homeItemsTiles.add(homeItem)
            }
        }

        val backgroundColors = listOf(
            R.color.welcome_home_tab_background_1,
            R.color.welcome_home_tab_background_2,
            R.color.welcome_home_tab_background_3
        )

        var colorIndex = 0
        // For example, tiles A (icon), B (no icon), C (icon) get colours 1, 2, 2: A moves the
        // index to 1, B keeps it there, so C repeats B's colour before the index moves to 2.
        for (index in 0 until homeItemsTiles.size) {
            val color = backgroundColors[colorIndex % backgroundColors.size]
            homeItemsTiles[index].colorBackgroundId = color

            // only tiles with an icon move on to the next background colour
            if (!homeItemsTiles[index].iconUrl.isNullOrEmpty()) {
                colorIndex++
            }
        }

        return homeItemsTiles
    }

    private fun createHomeItem(navigation: Navigation): HomeItemTile? {
        // No tile is made when the navigation cannot be turned into an actionable item.
        val actionableNavigationItem = ActionableNavigationItem.create(navigation)
        if (actionableNavigationItem != null) {
            // "radio" gets a player tile that records whether the radio is playing at creation
            // time, the four browser and deeplink types get an image tile, and any other type gets
            // the default tile.
            return when (navigation.type) {
                "radio" -> HomeItemTileTypes.RadioPlayerTile(
                    actionableNavigationItem,
                    RadioStreamService.isRadioPlaying()
                ).createTile()
                "external_browser",
                "internal_browser",
                "experience_platform",
                "deeplink" ->
                    HomeItemTileTypes.ImageTileNavigationAction(actionableNavigationItem).createTile()
                else -> HomeItemTileTypes.DefaultTileNavigationAction(actionableNavigationItem).createTile()
            }
        }
        return null
    }

    fun createImprintItem(): HomeItemImprint? {
        val appInfo = ApplicationInfoManager.loadApplicationInfo()
        // No imprint item is made when the application info cannot be loaded or has no imprint
        // URL.
        return appInfo?.imprintUrl?.let { HomeItemImprint(it) }
    }

    fun createDailyListViewModel(items: ArrayList<HomeItemDailyViewModel>, hasBookings: Boolean): HomeItemDailyListViewModel {
        val dailyList = HomeItemDailyListViewModel()
        dailyList.dailyList = items
        dailyList.dailyListTitleResId = R.string.daily_list_title
        // hasBookings drives both the show-all label and the navigation target, so the two always
        // match.
        dailyList.dailyListShowAllResId =
            if (hasBookings) R.string.daily_list_show_all_bookings else R.string.daily_list_show_all_activities
        dailyList.navigationType = if (hasBookings) NavigationItemType.BOOKINGS else NavigationItemType.ACTIVITIES
        return dailyList
    }

    fun createDailyListItemsOfActivities(activities: List<Activity>): ArrayList<HomeItemDailyViewModel> {
        val items = ArrayList<HomeItemDailyViewModel>()
        for (activity in activities) {
            // A missing start time falls back to now for the item's date, while the displayed time
            // string below is formatted from the activity itself.
            val item = HomeItemDailyViewModel(activity, activity.start ?: DateTime.now())
            // A missing place name is shown as an empty string.
            item.placeName = activity.placeName ?: ""
            item.startDateFormatted = UtilsDate.formatActivityTime(activity, ApplicationProvider.context())
            item.type = HomeItemDailyViewModel.Type.STARRED
            item.title = activity.title
            item.hasConventionCode = activity.conventionCode != null
            items.add(item)
        }
        return items
    }

    fun createDailyListItemsOfBookings(activities: List<Booking<BookableContent>>): ArrayList<HomeItemDailyViewModel> {
        val items = ArrayList<HomeItemDailyViewModel>()
        for (booking in activities) {
            // Unlike the activity path, this fallback date also feeds the formatted start time.
            val startDate = booking.timeForDisplay ?: DateTime.now()
            val item = HomeItemDailyViewModel(booking, startDate)
            item.startDateFormatted = UtilsDate.formatStartTime(startDate)
            item.type = HomeItemDailyViewModel.Type.BOOKED
            item.title = booking.bookable.title
            item.hasConventionCode = booking.conventionCode != null
            items.add(item)
        }
        return items
    }
}
