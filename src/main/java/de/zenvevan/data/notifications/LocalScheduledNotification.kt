/*
 * Describes a local notification that fires at fireDate, pairing a NotificationPayload with a
 * category. Construction derives the row id from the payload and category, writes that id back
 * into the payload, and keeps the payload's toString text. The payload itself has no column, so
 * only that text is stored with it. Because the id column is unique with REPLACE on conflict,
 * saving a second notification for the same payload id and category replaces the earlier row.
 */
package de.zenvevan.data.notifications

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import de.zenvevan.utils.NotificationUtils
import org.joda.time.DateTime

data class LocalScheduledNotification(
        @Column(name = "fired_date")
        var fireDate: DateTime,
        var notificationPayload: NotificationPayload,
        @Column(name = "category")
        var category: NotificationUtils.Category,
        @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
        var objectId: Int = 0

        ) : BaseModel() {
        /**
         * Set once in init, so later edits to the payload are not reflected here.
         */
        @Column(name="notification_payload_description")
        var notificationPayloadDescription: String = ""
                private set

        init {
                // The id is derived from the category and the payload's object id, so the passed value is replaced
                objectId = notificationPayload.objectId.hashCode()+category.name.hashCode()
                // This mutates the caller's payload object, so a payload shared by two
                // notifications keeps the id of the one built last.
                notificationPayload.notificationId = objectId
                notificationPayloadDescription = notificationPayload.toString()
        }
       /**
        * The defaults still pass through init, so objectId ends up as the hash of the
        * FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION name.
        */
       constructor(): this(DateTime.now(), NotificationPayload(), NotificationUtils.Category.FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION, objectId = 0 ) {

       }



        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LocalScheduledNotification) return false

                if (fireDate != other.fireDate) return false
                // NotificationPayload does not override equals, so this compares payload
                // references.
                if (notificationPayload != other.notificationPayload) return false
                if (category != other.category) return false
                // The stored description is not compared.
                if (objectId != other.objectId) return false

                return true
        }

        override fun hashCode(): Int {
                var result = fireDate.hashCode()
                result = 31 * result + notificationPayload.hashCode()
                result = 31 * result + category.hashCode()
                result = 31 * result + objectId
                return result
        }

        override fun toString(): String {
                return "[id="+objectId+", category="+category.name+", fireDate="+fireDate+", payloadDescription="+notificationPayloadDescription+" ]"
        }


}
