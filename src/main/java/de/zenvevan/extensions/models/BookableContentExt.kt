package de.zenvevan.extensions.models

import de.zenvevan.R
import de.zenvevan.data.booking.Availability
import de.zenvevan.data.booking.BookableContent

/**
 * @return color for text on bookable entry
 */
fun BookableContent.getColorIdByBookableState(availability: Availability?): Int {
    // A null availability or an unknown state string falls back to the dark gray color.
    return when (availability?.availabilityState) {
        "available" -> R.color.booking_state_available
        "few_places_left" -> R.color.booking_state_few_places_left
        "user_has_active_booking" -> R.color.booking_state_user_has_active_booking
        "canceled" -> R.color.booking_state_canceled
        "not_yet_bookable" -> R.color.booking_state_not_yet_bookable
        "sold_out" -> R.color.booking_state_sold_out
        "not_bookable_anymore" -> R.color.booking_state_not_bookable_anymore
        else -> R.color.font_gray_dark
    }
}

/**
 * @return Pair with data for: Text and color for indicating bookable state
 */
fun BookableContent.getBookingStateTextAndColor(): Pair<String?, Int> {
    // Stays null when there is no availability.
    var bookingStateText: String? = null
    // Stays 0 when there is no availability, so callers must treat 0 as "no color resource".
    var colorResource = 0

    availability?.let { bookingAvailability ->
        bookingStateText = bookingAvailability.textsForDisplay?.availabilityState
        // Passes the same availability, so the color always follows the state shown in the text.
        colorResource = getColorIdByBookableState(availability)
    }

    return Pair(bookingStateText, colorResource)
}
