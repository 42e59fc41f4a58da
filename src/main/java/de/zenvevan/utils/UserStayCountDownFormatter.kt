/*
 * Turns a user's stays into display text: a countdown view model for the nearest upcoming stay, or
 * a start-to-end date range for a stay at one hotel. Both paths sort the stays by start and pick
 * the first one that starts 1 to 365 days after today, using filterValidStay. Days are counted in
 * Joda's current default zone.
 */
package de.zenvevan.utils

import de.zenvevan.R
import de.zenvevan.data.user.User
import de.zenvevan.data.user.UserStay
import de.zenvevan.presentation.components.views.StayCountDownViewModel
import de.zenvevan.utils.UtilsDate.FORMAT_FLAGS_DD_MM_YY
import de.zenvevan.utils.UtilsDate.isToday
import de.zenvevan.utils.UtilsDate.parseDateMillisToLocalizedDateFormat
import org.joda.time.Days
import org.joda.time.LocalDate

class UserStayCountDownFormatter {

    fun createForBrand(user: User?): StayCountDownViewModel? {
        user ?: return null
        // filterValidStay sorts this list in place, so the user's own stays are reordered.
        val userStay = filterValidStay(user.stays) ?: return null

        val daysUntilStayStarts = computeDaysLeft(userStay) ?: -1L

        // The plural form follows the count, so 3 gives "3" followed by the quantity string for 3.
        val daysUntilStayStartedText =
            daysUntilStayStarts.toString() + " " + ApplicationProvider.context().resources
                .getQuantityString(R.plurals.stay_day, daysUntilStayStarts.toInt())

        val dateMillis = userStay.startsOn?.millis ?: 0L

        val text = if (isToday(dateMillis)) {
            ApplicationProvider.context().getString(R.string.today)
        } else {
            daysUntilStayStartedText
        }

        return StayCountDownViewModel(userStay.hotelStay.name, userStay.hotelStay.hotelId, text)
    }

    companion object {
        /**
         * The smallest day count accepted, so stays that start today or earlier are skipped.
         */
        const val ExtraCountDownOfToday = 1L
    }

    fun formatUserStay(user: User?, hotelSlug: String): String? {
        user ?: return null
        val userStays = user.stays.filter { it.hotelStay.slug.contentEquals(hotelSlug) }
        // The copy gives filterValidStay a mutable list that it can sort.
        val userStay = filterValidStay(ArrayList(userStays)) ?: return null
        val startDate = parseDateMillisToLocalizedDateFormat(
            userStay.startsOn?.millis ?: 1,
            FORMAT_FLAGS_DD_MM_YY
        )
        val endDate = parseDateMillisToLocalizedDateFormat(
            userStay.endsOn?.millis ?: 1,
            FORMAT_FLAGS_DD_MM_YY
        )
        return "$startDate - $endDate"
    }

    /**
     * Whole days from today to the day the stay starts; null without a start.
     */
    private fun computeDaysLeft(userStay: UserStay): Long? {
        val startsOn = userStay.startsOn ?: return null
        return Days.daysBetween(LocalDate.now(), startsOn.toLocalDate()).days.toLong()
    }

    private fun filterValidStay(userStays: ArrayList<UserStay>): UserStay? {
        // Stays without a start sort first, and the first one found makes computeDaysLeft return
        // null and ends the search.
        userStays.sortBy { it.startsOn?.millis }
        for (userStay in userStays) {
            val daysUntilStayStarts = computeDaysLeft(userStay) ?: return null
            // A stay that starts tomorrow gives 1 and is taken, while one that starts 400 days out
            // is passed over for the next stay.
            if (ExtraCountDownOfToday <= daysUntilStayStarts && daysUntilStayStarts <= 365) {
                return userStay
            }
        }
        return null
    }
}
