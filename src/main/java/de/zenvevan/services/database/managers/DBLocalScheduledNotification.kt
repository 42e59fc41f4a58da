/*
 * Persists, loads and removes LocalScheduledNotification rows through ActiveAndroid. save and
 * delete each run on a new background thread. The category queries and deleteAllSchedules run on
 * the caller's thread.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import de.zenvevan.data.notifications.LocalScheduledNotification
import de.zenvevan.utils.NotificationUtils

import kotlin.concurrent.thread

class DBLocalScheduledNotification : DBBaseManager() {

    fun save(localScheduledNotification: LocalScheduledNotification) {
        // Each call starts a new thread, so save returns before the row is written, and a read
        // made right after it may not see the row yet.
        thread {
            ActiveAndroid.beginTransaction()
            try {
                localScheduledNotification.save()
                // If save throws, this line is skipped, and endTransaction in finally then rolls
                // the write back.
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
        }
    }

    fun delete(scheduledNotification: LocalScheduledNotification) {
        thread {
            // The row is looked up again by objectId instead of deleting the passed instance; when
            // no row has that id the result is null and nothing is deleted.
            val notification = scheduledNotification.loadById<LocalScheduledNotification>(scheduledNotification.objectId)
            notification?.delete()
        }
    }

    /**
     * Compares the category column with the enum constant's name after quoteString, so stored
     * category values must be those names.
     */
    fun loadAllSchedules(ofCategory: NotificationUtils.Category): List<LocalScheduledNotification> {
        return Select().from(LocalScheduledNotification::class.java)
                .where("category=" + quoteString(ofCategory.name)).execute()
    }

    fun loadAllSchedules(): List<LocalScheduledNotification> {
        return Select().from(LocalScheduledNotification::class.java).execute()
    }

    fun deleteAllSchedules(ofCategory: NotificationUtils.Category) {
        Delete().from(LocalScheduledNotification::class.java)
                .where("category=" + quoteString(ofCategory.name))
                .execute<LocalScheduledNotification>()
    }
}
