package de.zenvevan.data.booking

import java.io.Serializable

/**
 * The user's bookings of one kind, such as the upcoming ones.
 */
class BookingsGroup(
    var title: String? = null,
    var bookings: ArrayList<Booking<BookableContent>> = arrayListOf()
) : Serializable
