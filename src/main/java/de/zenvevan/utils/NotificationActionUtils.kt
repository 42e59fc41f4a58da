/*
 * Maps a notification category to its action buttons. Action is a sealed type with two booking
 * cases. Each case builds a labelled NotificationAction with an icon, and tags its PendingIntent
 * with the case's own IDENTIFIER so the opened screen can tell confirm from cancel.
 */
package de.zenvevan.utils

import de.zenvevan.R
import de.zenvevan.data.NotificationAction

object NotificationActionUtils {

    sealed class Action {

        abstract val notificationAction: NotificationAction

        data class BookingConfirm(var bookingCode: String?) : Action() {

            /**
             * This is a getter, not a stored value: each read resolves the string resource again
             * and creates a new PendingIntent.
             */
            override val notificationAction: NotificationAction
                get() = NotificationAction(
                    ApplicationProvider.context().resources.getString(R.string.booking_confirm_reservation_yes_button),
                    R.drawable.ic_check_circle_outline,
                    BookingNotificationUtils.createBookingConfirmationIntentByActionType(bookingCode, IDENTIFIER)
                )

            companion object {
                // This value is passed as the payload action, which is what separates a confirm
                // tap from a cancel tap.
                const val IDENTIFIER = "booking_reservation_confirm"
            }
        }

        data class BookingCancel(var bookingCode: String?) : Action() {

            override val notificationAction: NotificationAction
                get() = NotificationAction(
                    ApplicationProvider.context().resources.getString(R.string.booking_confirm_reservation_no_button),
                    R.drawable.ic_highlight_off,
                    BookingNotificationUtils.createBookingConfirmationIntentByActionType(bookingCode, IDENTIFIER)
                )

            companion object {
                const val IDENTIFIER = "booking_reservation_cancel"
            }
        }

    }

    fun getActionsByCategory(
        actionType: NotificationUtils.Category,
        objectId: String?
    ): ArrayList<NotificationAction>? {
        return when (actionType) {
            // Only booking confirmation has actions; every other category yields null.
            NotificationUtils.Category.BOOKING_CONFIRMATION -> BookingNotificationUtils.getBookingConfirmationNotificationActions(objectId)
            else -> null
        }
    }

}
