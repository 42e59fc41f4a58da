package de.zenvevan.utils.localNotifications.custom

import android.annotation.SuppressLint
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.booking.BookingsGroup
import de.zenvevan.data.notifications.LocalScheduledNotification
import de.zenvevan.extensions.models.getValidBookingsForLocalNotifications
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.localNotifications.LocalNotificationsManager
import kotlin.concurrent.thread

/**
 * This class is responsible for scheduling reminder local notifications for bookings.
 */
@SuppressLint("MissingPermission")
object BookingsLocalNotificationsManager : LocalNotificationsManager() {
    /**
     * Method schedule local notifications only for valid bookings.
     */
    fun scheduleBookingsNotifications(bookingsGroupsArray: ArrayList<BookingsGroup>) {
        // Runs off the calling thread. Cancelling first removes reminders for bookings that are no
        // longer valid before the valid ones are scheduled again.
        thread {
            // Both categories are cleared because the factory picks reminder or confirmation per
            // booking.
            cancelAllBookingsNotifications()
            bookingsGroupsArray.getValidBookingsForLocalNotifications().forEach { booking ->
                val localNotification = createBookingLocalNotification(booking)
                // Bookings the factory cannot build a notification for (null) are skipped.
                localNotification?.let { scheduleLocalNotification(it) }
            }
        }
    }

    /**
     * Method cancel all existing local notifications, meaning for both reminders and confirmations.
     */
    private fun cancelAllBookingsNotifications() {
        cancelAllScheduledNotifications(NotificationUtils.Category.BOOKING_LOCAL_NOTIFICATION)
        cancelAllScheduledNotifications(NotificationUtils.Category.BOOKING_CONFIRMATION)
    }

    /**
     * Cancel or schedule one specific booking.
     */
    fun scheduleNotification(booking: Booking<BookableContent>) {
        thread {
            createBookingLocalNotification(booking)?.let { scheduleLocalNotification(it) }
        }
    }

    /**
     * Cancel or schedule one specific booking.
     */
    fun cancelNotification(booking: Booking<BookableContent>) {
        thread {
            // Builds the notification the same way scheduling does and passes false to cancel it.
            // When the factory returns null, nothing is cancelled.
            createBookingLocalNotification(booking)?.let { scheduleOrCancelLocalNotification(false, it) }
        }
    }

    private fun createBookingLocalNotification(booking: Booking<BookableContent>): LocalScheduledNotification? {
        return if (booking.askForConfirmationAt != null) // If this booking is for confirmation, we should remind the user to confirm it, not to participate.
            LocalNotificationsFactory.ofConfirmationBooking(booking)
        else
            LocalNotificationsFactory.ofBooking(booking)
    }
}
