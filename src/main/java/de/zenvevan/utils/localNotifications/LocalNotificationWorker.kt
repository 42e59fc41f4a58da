/*
 * Runs as a WorkManager job that shows one scheduled local notification. It reads the serialized
 * payload and the category name from its input data, rebuilds the payload, looks up the actions
 * for that category and object, and posts the notification.
 */
package de.zenvevan.utils.localNotifications

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import de.zenvevan.data.notifications.NotificationPayload
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.NotificationActionUtils
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.Utils

class LocalNotificationWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val NOTIFICATION_CATEGORY = "notification_category"
        const val NOTIFICATION_PAYLOAD = "notification_payload"
    }

    //region Overridden methods
    override fun doWork(): Result {
        // A stopped worker reports success without posting anything.
        if (isStopped) {
            return Result.success()
        }

        val payload = inputData.getByteArray(NOTIFICATION_PAYLOAD)
        payload?.let { byteArray ->
            val category = inputData.getString(NOTIFICATION_CATEGORY)
            // A missing or unknown category name falls back to UNDEFINED instead of failing the
            // job.
            val enumCategory = Utils.getEnumFromString(NotificationUtils.Category::class.java, category)
                ?: NotificationUtils.Category.UNDEFINED
            val pushNotification : NotificationPayload = Utils.deserialize(byteArray, NotificationPayload::class.java)
            val actions = NotificationActionUtils.getActionsByCategory(enumCategory, pushNotification.objectId)
            NotificationUtils.sendUniqueNotification(ApplicationProvider.context(), pushNotification, enumCategory, actions)
            return Result.success()
        }

        // A missing payload also ends in success, so WorkManager does not retry the job.
        return Result.success()
    }
    //endregion
}
