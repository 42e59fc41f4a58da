/*
 * Builds the home screen's daily list and publishes it through dailyListData, where null means
 * there is nothing to show. Each updateDailyList call starts one request with a fresh handler:
 * today's bookings when bookings are enabled, otherwise today's favourite activities. The bookings
 * handler falls back to the favourites request when today has no booking or the request fails. The
 * favourites handler can be answered more than once, and an answer carrying filteredActivities is
 * posted only until one without it arrives. Results reach the LiveData through post, which sorts
 * the rows by start time and hands them to HomeItemFactory.
 */
package de.zenvevan.presentation.components.model.homeWelcome.lifecycleViewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zenvevan.data.Activity
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.BookingsManager
import de.zenvevan.presentation.components.model.homeWelcome.HomeItemFactory
import de.zenvevan.presentation.components.model.homeWelcome.items.HomeItemDailyListViewModel
import de.zenvevan.presentation.components.views.HomeItemDailyViewModel
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.services.webservice.response.BookingsListResponse
import de.zenvevan.utils.UtilsDate

/**
 * The home screen's daily list: the user's bookings of today when there are any, else today's
 * favourite activities; null when the list has no rows.
 */
class DailyListLifecycleViewModel : ViewModel() {

    /**
     * Only this class writes the value, and observers see it through the read-only dailyListData.
     */
    private val mutableDailyListData = MutableLiveData<HomeItemDailyListViewModel?>()
    val dailyListData: LiveData<HomeItemDailyListViewModel?> = mutableDailyListData

    private val homeItemFactory = HomeItemFactory()

    /**
     * Bookings take priority when they are enabled, and their handler itself falls back to
     * favourites. With both switches off, the list is cleared to null at once.
     */
    fun updateDailyList(activitiesEnabled: Boolean, bookingsEnabled: Boolean) {
        when {
            bookingsEnabled -> BookingsManager.instance().requestAllBookings(TodayBookingsHandler(activitiesEnabled))
            activitiesEnabled -> ActivitiesManager.instance().loadTodayFavoriteActivities(TodayFavoritesHandler())
            else -> mutableDailyListData.value = null
        }
    }

    /**
     * An empty list posts null, not an empty view model. Rows are sorted by startDate in ascending
     * order into a new ArrayList: rows starting at 14:00 and 09:00 come out with 09:00 first.
     * hasBookings is passed on to the factory unchanged.
     */
    private fun post(items: List<HomeItemDailyViewModel>, hasBookings: Boolean) {
        mutableDailyListData.value = if (items.isEmpty()) null
        else homeItemFactory.createDailyListViewModel(ArrayList(items.sortedBy { it.startDate }), hasBookings)
    }

    /**
     * Today's bookings; without any, the favourite activities take the list.
     */
    private inner class TodayBookingsHandler(private val activitiesEnabled: Boolean) :
        ResponseCallback<BookingsListResponse>(CallbackType.BOOKINGS_GET_ALL) {

        private var favoritesRequested = false

        override fun onSuccess(response: BookingsListResponse) {
            // Bookings from all groups are flattened into one list. A booking without
            // timeForDisplay fails the == true test and is dropped. distinctBy keeps the first
            // booking for each code, so a code found in two groups gives a single row.
            val today: List<Booking<BookableContent>> = response.bookingsGroups.orEmpty()
                .flatMap { it.bookings }
                .filter { booking -> booking.timeForDisplay?.let { UtilsDate.isToday(it.millis) } == true }
                .distinctBy { it.code }
            if (today.isEmpty()) showFavorites() else post(homeItemFactory.createDailyListItemsOfBookings(today), true)
        }

        override fun onError(response: BookingsListResponse?, errorType: CustomErrorType?) = showFavorites()

        override fun onFailure(errorMessage: String?) = showFavorites()

        /**
         * favoritesRequested makes the fallback start the favourites request at most once per
         * handler, even when several callbacks of one request end up here.
         */
        private fun showFavorites() {
            if (!activitiesEnabled) {
                mutableDailyListData.value = null
            } else if (!favoritesRequested) {
                favoritesRequested = true
                ActivitiesManager.instance().loadTodayFavoriteActivities(TodayFavoritesHandler())
            }
        }
    }

    /**
     * The database answers first with the favourites still to start today; the web service's
     * activities of today, which know their favourite state, then replace them.
     */
    private inner class TodayFavoritesHandler : ResponseCallback<ActivityRestResponse>(CallbackType.ACTIVITIES_GET_BY_DAYS) {

        private var answeredByWebService = false

        /**
         * A null filteredActivities marks the web-service answer. Its activities are filtered down
         * to favourites, and from then on any later stored answer is ignored.
         */
        override fun onSuccess(response: ActivityRestResponse) {
            val stored: List<Activity>? = response.filteredActivities
            if (stored == null) {
                answeredByWebService = true
                val today = response.activitiesArray.orEmpty().filter { it.isFavorite }
                post(homeItemFactory.createDailyListItemsOfActivities(today), false)
            } else if (!answeredByWebService) {
                post(homeItemFactory.createDailyListItemsOfActivities(stored), false)
            }
        }

        /**
         * On an error or a failure the list keeps whatever it last showed.
         */
        override fun onError(response: ActivityRestResponse?, errorType: CustomErrorType?) {}

        override fun onFailure(errorMessage: String?) {}
    }
}
