/*
 * Finds the stored Activity for an activity id, first by exact id and then, when that row is
 * missing, by pattern searches over object_id. getRecurrentActivityIfNecessary picks the search
 * path. Without a base id, it strips a 13-character prefix from the id and matches on the
 * remaining suffix. With a base id, it first matches on the last four digits plus the base id,
 * then takes the nearest object_id not above the given id.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.query.Select

import de.zenvevan.data.Activity

import org.joda.time.DateTime

import timber.log.Timber

class DBActivitiesNextRecurrence : DBActivities() {

    fun getRecurrentActivityIfNecessary(activityId: Long, baseId: String?): Activity? {

        var recurrentActivity = getActivityById(activityId)
        if (recurrentActivity != null) return recurrentActivity

        if (baseId.isNullOrEmpty()) return extractDateInfoBackwardCompatibilityAndSearchNextRecurrence(activityId)

        recurrentActivity = getRecurrentActivityIncludingTimeInfo(activityId, baseId)
        if (recurrentActivity == null) {
            recurrentActivity = getClosestNextRecurrence(activityId, baseId)
        }
        Timber.e(" baseID=$baseId activityID=$activityId  recurrentActivity=${recurrentActivity?.objectId}")
        return recurrentActivity
    }

    private fun extractDateInfoBackwardCompatibilityAndSearchNextRecurrence(activityId: Long): Activity? {
        val activityRealId = getRealIdOfActivity(activityId.toString(), 13)
        var date = DateTime.now().withTimeAtStartOfDay().toString("yyyyMMddHHmm");
        val firstIDWithDate = "-$date$activityRealId"
        return Select().from(Activity::class.java).where("object_id<=$firstIDWithDate").and("object_id LIKE ${quoteString("%$activityRealId")}").orderBy("object_id DESC ").executeSingle()
    }

    /**
     * Example: base id "77" and id 123456789012377 leave "1234567890123", which is 13 characters,
     * so the pattern becomes "%012377". replace removes every occurrence of the base id, and any
     * other remaining length returns null.
     */
    private fun getRecurrentActivityIncludingTimeInfo(activityId: Long, baseId: String): Activity? {
        val withoutPrefixActivityID = activityId.toString().replace(baseId, "")
        if (withoutPrefixActivityID.length != 13) return null
        val subString = (withoutPrefixActivityID.length - 4).let { withoutPrefixActivityID.drop(it) }
        val firstIDWithTimeInFuture = "$subString$baseId"
        return Select().from(Activity::class.java).where("base_id=${quoteString(baseId)}").and("object_id LIKE ${quoteString("%$firstIDWithTimeInFuture")}").orderBy("object_id DESC ").executeSingle()
    }

    private fun getClosestNextRecurrence(activityId: Long, baseId: String): Activity? {
        // Descending order with object_id<=activityId picks the largest id with this base id that
        // does not exceed the given one.
        return Select().from(Activity::class.java).where("base_id=${quoteString(baseId)}").and("object_id<=$activityId").orderBy("object_id DESC ").executeSingle()
    }

    private fun getRealIdOfActivity(activityID: String, timePrefixLength: Int): String {
        // Ids of 13 characters or fewer are returned whole.
        return if (activityID.length > timePrefixLength) activityID.substring(timePrefixLength) else activityID
    }
}
