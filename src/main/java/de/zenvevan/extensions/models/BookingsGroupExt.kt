package de.zenvevan.extensions.models

import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.booking.BookingsGroup
import org.joda.time.DateTime

/**
 * The bookings that still lie ahead, each once, but for the cancelled ones.
 */
fun ArrayList<BookingsGroup>.getValidBookingsForLocalNotifications(): List<Booking<BookableContent>> =
    filter { it.period != "cancelled" }
        .flatMap { it.bookings }
        .filter { it.timeForDisplay?.isAfterNow == true }
        .distinctBy { it.code }
