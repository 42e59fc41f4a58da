/*
 * Handles Firebase Cloud Messaging callbacks. Each new registration token is saved in preferences.
 * An incoming message that carries a "payload" data entry is parsed from JSON into a
 * NotificationPayload, titled with the "alert" entry and shown as a remote notification.
 */
package de.zenvevan.services.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.utils.NotificationUtils

import timber.log.Timber

class ApplicationFcmListenerService : FirebaseMessagingService() {
    /**
     * The device's push token, sent with the user's creation (WSUser).
     */
    override fun onNewToken(token: String) {
        PreferencesManager.instance().preferenceCloudMessageRegistrationId = token
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from
        val data = message.data
        Timber.e("From: $from")
        Timber.e("Message: $data")

        // A message without this key is only logged.
        if (data.containsKey("payload")) {
            val payloadString = data["payload"]
            val gson = Gson()
            val payload = gson.fromJson(payloadString, NotificationPayload::class.java)
            // With no "alert" entry the title is null.
            payload.alertTitle = data["alert"]
            NotificationUtils.sendUniqueNotification(this, payload, NotificationUtils.Category.REMOTE_NOTIFICATION, null)
        }
    }

}
