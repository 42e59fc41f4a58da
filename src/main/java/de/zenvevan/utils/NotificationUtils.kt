/*
 * Creates the default notification channel and posts notifications that are both broadcast inside
 * the app and shown in the system tray. sendUniqueNotification picks an id, and sendNotification
 * writes it into the payload before broadcasting and building the system notification, so both
 * carry the same id. Each notification is posted with its category name as tag, so
 * cancelNotification needs the same tag and id to remove it. On API 26 and later the channel must
 * exist before notifications posted to DEFAULT_CHANNEL_ID can appear.
 */
package de.zenvevan.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import de.zenvevan.R
import de.zenvevan.data.NotificationAction
import de.zenvevan.data.notifications.NotificationPayload

import java.util.Random

import kotlin.jvm.JvmStatic

object NotificationUtils {

    /**
     * Every notification built here is posted to this id, which matches the channel that
     * createNotificationsChannels registers.
     */
    const val DEFAULT_CHANNEL_ID = "default"
    enum class Category {
        REMOTE_NOTIFICATION,
        FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION,
        BOOKING_LOCAL_NOTIFICATION,
        BOOKING_CONFIRMATION,
        BEACON_NOTIFICATION,
        UNDEFINED
    }

    @JvmStatic
    fun createNotificationsChannels(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.notification_category_default_name)
            val channelDescription = context.getString(R.string.notification_category_default_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Calling this again with the same id does not create a second channel.
            val channel = NotificationChannel(DEFAULT_CHANNEL_ID, channelName, importance)
            channel.description = channelDescription

            // Add the channel to the notification manager
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createSystemNotification(context: Context, notificationPayload: NotificationPayload, notificationCategory: Category,
        notificationActions: ArrayList<NotificationAction>?) {
        val notificationId = notificationPayload.notificationId
        val title = notificationPayload.alertTitle
        val message = notificationPayload.alertText
        val notificationIntent = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(notificationPayload)
        notificationIntent.putExtra("notification_category", notificationCategory.name)
        // The notification id doubles as the request code, so different ids keep separate content
        // intents. A repeated id with an equal intent reuses the earlier PendingIntent and updates
        // its extras.
        val intent = PendingIntent.getActivity(context, notificationId, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The message shows collapsed as content text and in full through BigTextStyle, and
        // auto-cancel dismisses the notification when it is tapped.
        val builder = NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.app_icon_notification)
            .setColor(ContextCompat.getColor(context, R.color.app_notification_background_color))
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentText(message)
            .setTicker(title)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentIntent(intent)
        // Actions are added in list order, and a null list adds no buttons.
        if (notificationActions != null) {
            for (action in notificationActions) {
                builder.addAction(action.resourceId, action.textForDisplay, action.intent)
            }
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Tag and id together identify the notification. A repeat in the same category replaces
        // the existing one, while the same id under another category is shown separately.
        notificationManager.notify(notificationCategory.name, notificationId, builder.build())
    }

    private fun sendNotification(context: Context, notificationPayload: NotificationPayload,
        notificationCategory: Category, notificationId: Int, notificationActions: ArrayList<NotificationAction>?) {
        // The id is set before broadcasting so that receivers and the system notification see the
        // same id.
        notificationPayload.notificationId = notificationId
        sendNotificationBroadcast(notificationPayload, notificationCategory)
        createSystemNotification(context, notificationPayload, notificationCategory, notificationActions)
    }

    private fun sendNotificationBroadcast(notificationPayload: NotificationPayload,
        notificationCategory: Category) {
        val localIntent = Intent(BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED)
        localIntent.putExtra("payload", notificationPayload)
        localIntent.putExtra("notification_category", notificationCategory.name)

        // The broadcast goes out through the application context, not through the context passed
        // to sendNotification.
        ApplicationProvider.context().sendBroadcast(localIntent)
    }

    fun sendUniqueNotification(context: Context, notificationPayload: NotificationPayload,
        notificationCategory: Category, notificationActions: ArrayList<NotificationAction>?) {
        // Equal object ids hash to the same id, so a newer notification for the same object
        // replaces the older one in that category. Without an object id, a random id is used.
        val notificationId = notificationPayload.objectId?.hashCode() ?: Random().nextInt()
        sendNotification(context, notificationPayload, notificationCategory, notificationId, notificationActions)
    }

    @JvmStatic
    fun cancelNotification(context: Context, notifyId: Int, categoryTag: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // categoryTag must be the Category name used when posting, because every notification here
        // is posted with that tag.
        manager.cancel(categoryTag, notifyId)
    }

}
