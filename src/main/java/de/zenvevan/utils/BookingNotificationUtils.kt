/*
 * Builds the confirm and cancel buttons for a booking-confirmation notification. Each button
 * carries a PendingIntent that opens the main navigation activity on the bookings tab, with the
 * booking code and the chosen action stored in the payload.
 */
package de.zenvevan.utils

import android.app.PendingIntent
import android.content.Intent

import de.zenvevan.data.NotificationAction
import de.zenvevan.data.notifications.NotificationPayload

object BookingNotificationUtils {

    fun getBookingConfirmationNotificationActions(code: String?): ArrayList<NotificationAction> {
        val notificationActions = ArrayList<NotificationAction>()
        // Confirm is added before cancel, so the buttons keep that order in the notification.
        notificationActions.add(NotificationActionUtils.Action.BookingConfirm(code).notificationAction)
        notificationActions.add(NotificationActionUtils.Action.BookingCancel(code).notificationAction)
        return notificationActions
    }

    fun createBookingConfirmationIntentByActionType(bookingCode: String?, action: String? = null)
            : PendingIntent {
        val payload = NotificationPayload(
            bookingCode, MainMenuUtility.TAB_TYPE.BOOKINGS, MainMenuUtility.DETAILS_TYPE.BOOKINGS)
        payload.action = action
        // A null code gives id 0, and equal codes always give equal ids.
        payload.notificationId = bookingCode?.hashCode() ?: 0

        val intent: Intent = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(payload)
        intent.putExtra("notification_category", NotificationUtils.Category.BOOKING_CONFIRMATION.name)
        // The request code comes from Utils.generateUniqueIdFromUUID. While the confirm and cancel
        // calls get different codes, their intents stay separate, and FLAG_UPDATE_CURRENT cannot
        // overwrite one button's extras with the other's.
        return PendingIntent.getActivity(
            ApplicationProvider.context(),
            Utils.generateUniqueIdFromUUID(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

}
