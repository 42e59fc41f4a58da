/*
 * Schedules and cancels local notifications as one-time WorkManager jobs and mirrors each one in
 * the DBLocalScheduledNotification store. Scheduling enqueues a LocalNotificationWorker delayed
 * until the fire date, tags it with the notification's objectId and then saves the record.
 * Cancelling removes every job with that tag and deletes the record, so the objectId tag is what
 * links a queued job to its stored entry. Bulk cancellation loads the stored records, optionally
 * by category, and cancels each one.
 */
package de.zenvevan.utils.localNotifications

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import de.zenvevan.data.notifications.LocalScheduledNotification
import de.zenvevan.services.database.managers.DBLocalScheduledNotification
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsDate

import java.util.concurrent.TimeUnit

import timber.log.Timber

open class LocalNotificationsManager {

    companion object {
        const val scheduleDelayDefaultMinutes: Int = 15
    }

    //region Public methods
    fun cancelAllScheduledNotifications() {
        val allSchedules = DBLocalScheduledNotification().loadAllSchedules()
        for (schedule in allSchedules) {
            cancelLocalNotification(schedule)
        }
    }
    //endregion

    //region Protected methods
    protected fun scheduleOrCancelLocalNotification(schedule: Boolean, scheduledNotification: LocalScheduledNotification) {
        if (schedule) {
            scheduleLocalNotification(scheduledNotification)

        } else {
            cancelLocalNotification(scheduledNotification)
        }
    }

    fun scheduleLocalNotification(scheduledNotification: LocalScheduledNotification) {
        val fireDate = scheduledNotification.fireDate
        // A fire date already in the past is dropped without queuing work or saving a record.
        if (fireDate.isBeforeNow) {
            return
        }
        val context = ApplicationProvider.context()
        // The value is used as a millisecond delay, so for example 7,200,000 makes the worker run
        // about two hours later.
        val timeDiff = UtilsDate.getTimeUntilEvent(fireDate)

        // These keys must match the ones LocalNotificationWorker reads, and the category is stored
        // by enum name so the worker can map it back.
        val inputData = Data.Builder()
            .putByteArray(LocalNotificationWorker.NOTIFICATION_PAYLOAD, Utils.serialize(scheduledNotification.notificationPayload))
            .putString(LocalNotificationWorker.NOTIFICATION_CATEGORY, scheduledNotification.category.name)
            .build()

        val scheduledWork = OneTimeWorkRequestBuilder<LocalNotificationWorker>()
            .setInputData(inputData)
            .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
            .addTag(scheduledNotification.objectId.toString())
            .build()

        WorkManager.getInstance(context)
            .enqueue(scheduledWork)

        // The record is saved only after the job has been enqueued.
        DBLocalScheduledNotification().save(scheduledNotification)
        Timber.e("add_schedule=$scheduledNotification")
    }

    fun cancelLocalNotification(scheduledNotification: LocalScheduledNotification) {
        val context = ApplicationProvider.context()
        // Cancelling by tag removes every job with this objectId, including any queued by repeated
        // scheduling of the same notification.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag(scheduledNotification.objectId.toString())

        DBLocalScheduledNotification().delete(scheduledNotification)
        Timber.e("cancel_schedule=$scheduledNotification")
    }

    protected fun cancelAllScheduledNotifications(byCategory: NotificationUtils.Category) {
        val allSchedules = DBLocalScheduledNotification().loadAllSchedules(byCategory)
        for (schedule in allSchedules) {
            cancelLocalNotification(schedule)
        }
    }
    //endregion
}
