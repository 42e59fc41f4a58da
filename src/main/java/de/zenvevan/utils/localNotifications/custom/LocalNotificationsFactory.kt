/*
 * Builds the scheduled notifications that the booking and favourite managers pass to the
 * scheduler. Each builder reads a booking or activity, makes a NotificationPayload that opens a
 * tab and details type, fills its title and text from string resources, and pairs it with a fire
 * time and a category. The managers use these categories to cancel whole groups at once. The
 * object keeps no state and fetches the application context on each call.
 */
package de.zenvevan.utils.localNotifications.custom

import de.zenvevan.R
import de.zenvevan.data.Activity
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.booking.BookableContent
import de.zenvevan.data.booking.Booking
import de.zenvevan.data.notifications.LocalScheduledNotification
import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.MainMenuUtility
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.localNotifications.LocalNotificationsManager
import org.joda.time.DateTime

/**
 * Class that is responsible to create custom {@link LocalScheduledNotification} entities
 */
object LocalNotificationsFactory {
    /**
     * Builds the participation reminder, which fires scheduleDelayDefaultMinutes before the
     * displayed start time.
     */
    fun ofBooking(booking: Booking<BookableContent>): LocalScheduledNotification? {
        // Returns null when the bookable is not a BaseObjects or the booking has no display time,
        // so callers schedule nothing for it.
        val bookable = booking.bookable as? BaseObjects ?: return null
        val startDate = booking.timeForDisplay ?: return null
        val context = ApplicationProvider.context()

        val payload = NotificationPayload(
            booking.code, MainMenuUtility.TAB_TYPE.BOOKINGS, MainMenuUtility.DETAILS_TYPE.ACTIVITIES
        ).apply {
            this.alertTitle = context.getString(R.string.app_name_long)
            this.alertText = formatAlertTitle(startDate, R.string.booking_local_notification_text, bookable.title)
        }

        return LocalScheduledNotification(
            startDate.minusMinutes(LocalNotificationsManager.scheduleDelayDefaultMinutes), payload, NotificationUtils.Category.BOOKING_LOCAL_NOTIFICATION
        )
    }

    /**
     * Builds the reminder to confirm a booking. It fires exactly at askForConfirmationAt, with no
     * delay subtracted.
     */
    fun ofConfirmationBooking(booking: Booking<BookableContent>): LocalScheduledNotification? {
        val bookable = booking.bookable as? BaseObjects ?: return null
        val startDate = booking.timeForDisplay ?: return null
        // The text shows the activity start time, not the confirmation time. For example, a class
        // at 18:30 whose confirmation is asked at 12:00 fires at 12:00 and mentions 18:30.
        val startTime = UtilsDate.getTimeFormatted(startDate, UtilsDate.HOURS_MINUTES_FORMAT)
        // During reminding for the confirmation, we should send the notification payload with time of
        // the activity (not of the confirmation event).
        val confirmationDate = booking.askForConfirmationAt ?: return null
        val payload = NotificationPayload(
            booking.code, MainMenuUtility.TAB_TYPE.BOOKINGS, MainMenuUtility.DETAILS_TYPE.ACTIVITIES
        ).apply {
            this.alertTitle = ApplicationProvider.context().resources.getString(R.string.booking_confirm_reservation_headline)
            this.alertText = String.format(ApplicationProvider.context().resources.getString(R.string.booking_confirm_reservation_body1), bookable.title, startTime)
        }

        return LocalScheduledNotification(confirmationDate, payload, NotificationUtils.Category.BOOKING_CONFIRMATION)
    }

    /**
     * Never returns null, unlike the booking builders.
     */
    fun ofFavoriteActivity(activity: Activity): LocalScheduledNotification {
        val payload = NotificationPayload(
            activity, MainMenuUtility.TAB_TYPE.ACTIVITIES, MainMenuUtility.DETAILS_TYPE.ACTIVITIES
        )
        // With no start time this falls back to the current time, so the fire time becomes the
        // default delay before now.
        val activityTime = activity.start ?: DateTime()
        payload.apply {
            this.alertTitle = ApplicationProvider.context().getString(R.string.app_name_long)
            this.alertText = formatAlertTitle(activityTime, R.string.favorites_local_notification_text, activity.title)
        }

        return LocalScheduledNotification(
            activityTime.minusMinutes(LocalNotificationsManager.scheduleDelayDefaultMinutes), payload, NotificationUtils.Category.FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION
        )
    }

    /**
     * Fills the format string with the formatted time as the first argument and the given text as
     * the second. This order must match the placeholders in both resources that use it.
     */
    private fun formatAlertTitle(date: DateTime, resourceId: Int, text: String) =
        String.format(ApplicationProvider.context().resources.getString(resourceId), UtilsDate.getTimeFormatted(date, UtilsDate.HOURS_MINUTES_FORMAT), text)
}
