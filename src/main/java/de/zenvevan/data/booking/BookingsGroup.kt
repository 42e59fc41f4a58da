package de.zenvevan.data.booking

import java.io.Serializable

/**
 * The user's bookings of one period (upcoming, past or cancelled), such as the upcoming ones.
 */
class BookingsGroup(
    var period: String? = null,
    var title: String? = null,
    var bookings: ArrayList<Booking<BookableContent>> = arrayListOf()
) : Serializable
