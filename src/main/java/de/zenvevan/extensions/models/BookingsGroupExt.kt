package de.zenvevan.extensions.models

import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.booking.BookingsGroup
import org.joda.time.DateTime

/**
 * The bookings of all groups that still lie ahead, each once.
 */
fun ArrayList<BookingsGroup>.getValidBookingsForLocalNotifications(): List<Booking<BookableContent>> =
    flatMap { it.bookings }
        .filter { it.timeForDisplay?.isAfterNow == true }
        .distinctBy { it.code }
