/*
 * Reads and writes activities through ActiveAndroid, together with their images, videos,
 * availability, tags, places and interests. Queries are built on an aliased "a" table, always
 * exclude activities that have already ended, and then add interest, place, tag rule and Filter
 * conditions. The async loaders run those queries on a new thread and hand the result to a
 * DataBaseCallback for delivery on the main thread. Saving replaces every stored activity inside a
 * single transaction, and an ActivitiesSavedEvent is posted on the EventBus once that transaction
 * has ended.
 */
package de.zenvevan.services.database.managers

import com.activeandroid.ActiveAndroid
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.From
import com.activeandroid.query.Select

import de.zenvevan.data.Activity
import de.zenvevan.data.ActivityInterest
import de.zenvevan.data.ActivityPlace
import de.zenvevan.data.Filter
import de.zenvevan.data.booking.Availability
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule
import de.zenvevan.services.database.managers.filteringRules.specific.TagHideOnAppNullFilterRule
import de.zenvevan.services.database.managers.media.DBImages
import de.zenvevan.services.database.managers.media.DBVideoStreams
import de.zenvevan.services.storrage.FileManager.MediaContentType
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.utils.TimeZoneManager
import de.zenvevan.utils.UtilsDate
import de.zenvevan.utils.events.ActivitiesSavedEvent

import org.greenrobot.eventbus.EventBus
import org.joda.time.Seconds

import timber.log.Timber

/**
 * Manager for table Activity
 */
open class DBActivities : DBBaseManager() {

    val gamesWeekActivitiesFilteredOnlyByInterests: List<Activity>
        get() {

            // A distinct select collapses duplicate rows, such as those a join against the
            // interest table can produce for an activity with several matching interests.
            val fromQuery = Select("a" + ".*").distinct().from(Activity::class.java).`as`("a")

            appendFilterToExcludePastEvents(fromQuery, "a")
            val interestIds = DBInterests().getCheckedInterestIds()
            // With no checked interests, no interest join is added, so every activity that has not
            // yet ended is returned.
            if (!interestIds.isEmpty()) {
                appendJoinQueryInList(fromQuery, "a", ActivityInterest::class.java, "fk_activity", "fk_interest", interestIds)
            }

            Timber.e("Activities Filter QUERY = " + fromQuery.toSql())

            return fromQuery.execute<Activity>()

        }

    private val filteredActivities: List<Activity>
        get() {

            val fromQuery = Select("a" + ".*").distinct().from(Activity::class.java).`as`("a")
            // The checked hotel is read synchronously. When it is null, only the past-event
            // exclusion and the tag rule filter the result.
            val hotel = DBHotels().getCheckedHotelSync()

            appendFilterToExcludePastEvents(fromQuery, "a")


            val rules = ArrayList<QueryFilterRule>()
            rules.add(TagHideOnAppNullFilterRule())
            val readyToExecuteQuery = createFromQueryOfActivity(fromQuery, Activity::class.java, "a", rules)

            if (hotel != null) {

                DBPlaces().appendPlacesFilter(readyToExecuteQuery, "a", ActivityPlace::class.java, "fk_activity")
                DBInterests().appendInterestsFilter(readyToExecuteQuery, "a", ActivityInterest::class.java, "fk_activity")
                appendFilterObject(readyToExecuteQuery, "a", DBFilters().filter)


            }

            Timber.e("Activities Filter QUERY = " + readyToExecuteQuery.toSql())

            return readyToExecuteQuery.execute<Activity>()
        }

    val favoriteActivities: ArrayList<Activity>
        get() = ArrayList<Activity>(DBFavoriteManager.getFavoriteObjects<Activity>(Activity::class.java))

    val todayFavoriteActivities: ArrayList<Activity>
        get() {

            // The window runs from now, not from midnight, so a favorite that started earlier
            // today is excluded because the start bounds are strict.
            val currentDate = UtilsDate.nowDateInHotelTimeZone
            val startDateListDate = currentDate
            val endDateListDate = UtilsDate.getEndOfDay(currentDate)

            val response = Select()
                    .from(Activity::class.java)
                    .where("favorite= ? ", true)
                    .where("start> ? ", startDateListDate.millis)
                    .where("start< ? ", endDateListDate.millis)
                    .orderBy("start")
                    .execute<Activity>()

            return ArrayList(response)

        }

    fun loadTodayFavoriteActivitiesFilteredAsync(dataBaseCallback: DataBaseCallback<ActivityRestResponse>) {
        // A new thread is started on each call, and the database is read off the main thread.
        object : Thread() {
            override fun run() {
                val todayFilteredFavoriteActivities = this@DBActivities.todayFavoriteActivities
                val response = ActivityRestResponse()
                response.filteredActivities = todayFilteredFavoriteActivities
                dataBaseCallback.deliverResponseOnMainThread(response)
            }
        }.start()
    }

    fun loadActivityByIdAsync(activityId: Long, dataBaseCallback: DataBaseCallback<ActivityDetailsRestResponse>) {
        object : Thread() {
            override fun run() {
                val response = ActivityDetailsRestResponse()
                response.activity = this@DBActivities.getActivityById(activityId)
                dataBaseCallback.deliverResponseOnMainThread(response)
            }
        }.start()
    }

    fun loadActivitiesFilteredAsync(dataBaseCallback: DataBaseCallback<ActivityRestResponse>) {
        object : Thread() {
            override fun run() {
                val filteredActivities = this@DBActivities.loadActivitiesFiltered()
                val response = ActivityRestResponse()
                response.filteredActivities = filteredActivities
                dataBaseCallback.deliverResponseOnMainThread(response)
            }
        }.start()
    }

    fun loadActivitiesFiltered(): ArrayList<Activity> {
        val activities = this.filteredActivities
        Timber.e("ACTIVITIES FILTERED " + activities.size)
        return ArrayList(activities)
    }


    /**
     * The filter keeps rows whose end is at or after now. For example, an activity that ended one
     * millisecond ago is dropped.
     */
    fun appendFilterToExcludePastEvents(fromActivities: From, activitiesTable: String) {
        val currentTime = UtilsDate.nowDateInHotelTimeZone.millis
        fromActivities.and(activitiesTable + "." + "end" + ">=" + currentTime)
    }

    private fun createFromQueryOfActivity(tableDefaultQuery: From, table: Class<out Model>, tableAlias: String, filterRules: ArrayList<QueryFilterRule>): From {
        var readyToExecuteQuery: From = tableDefaultQuery
        for (rule in filterRules) {
            // every rule is applied to the initial query; the last result is returned
            readyToExecuteQuery = rule.appendFilterRuleOnInitialQuery(tableDefaultQuery, table, tableAlias)
        }


        return readyToExecuteQuery
    }


    fun appendFilterObject(fromActivities: From, activitiesTable: String, filter: Filter?) {
        if (filter == null) {
            return
        }

        // The day, distance and hour conditions are independent and are joined with AND, so
        // setting several of them narrows the result further.
        if (filter.shouldFilterByDays()) {
            val sql = activitiesTable + "." + "end" + "<=" + filter.formatDaysFilterToMillis()
            fromActivities.and(sql)
        }

        if (filter.shouldFilterByDistance()) {
            val sql = activitiesTable + "." + "distance" + "<=" + filter.distance
            fromActivities.and(sql)
        }

        if (filter.isShouldFilterByHours) {
            var fieldStartName = activitiesTable + "." + "start"
            var fieldEndName = activitiesTable + "." + "end"
            val startHorFilter = quoteLocalDateTime(filter.startDate, "HH:mm")
            val endHorFilter = quoteLocalDateTime(filter.endDate, "HH:mm")

            // The displayed time zone offset is added to the stored millis so that the hour and
            // minute extracted from them match the times shown to the user.
            val displayedTimeZoneOffset = TimeZoneManager.displayedTimeZoneOffset
            val timeZoneOffset = displayedTimeZoneOffset.toString()
            fieldStartName = appendOperator(" + ", fieldStartName, timeZoneOffset)
            // The end time is shifted by the offset minus one second. For example, with an offset
            // of 3600000 the end gets +3599000, so an activity ending at 11:00 formats as 10:59
            // and still falls inside a 09:00 to 11:00 range.
            fieldEndName = appendOperator(" + ", fieldEndName, (displayedTimeZoneOffset - (Seconds.ONE.toStandardDuration()).millis).toString())

            // Both the start and the end must lie within the hour range. The "HH:mm" strings are
            // zero-padded, so comparing them as text orders them like clock times.
            fromActivities.and(dateQueryWithPattern(fieldStartName, "%H:%M") + " BETWEEN " + startHorFilter + " AND " + endHorFilter)
            fromActivities.and(dateQueryWithPattern(fieldEndName, "%H:%M") + " BETWEEN " + startHorFilter + " AND " + endHorFilter)

        }

    }

    fun getActivityById(activityId: Long): Activity? {
        // When no row has this object_id, null is returned and no media or availability is loaded.
        val activity = Select().from(Activity::class.java).where("object_id" + "=" + activityId).executeSingle<Activity>() ?: return null
        // Images, videos and availability are stored in separate tables, so they are attached to
        // the activity here after the main row is read.
        activity.images = DBImages().loadMediaContents(activity, MediaContentType.ACTIVITY_IMAGES)
        activity.videos = DBVideoStreams().loadMediaContents(activity, MediaContentType.ACTIVITY_VIDEOS)
        activity.availability = DBAvailability().getAvailabilityForActivityId(activityId)
        return activity
    }

    fun saveActivities(activities: ArrayList<Activity>?) {

        // A null list leaves the table untouched and posts no event, whereas an empty list still
        // clears every activity.
        if (activities == null) return

        ActiveAndroid.beginTransaction()

        try {
            // Deleting and inserting share one transaction, so if any insert throws, the old rows
            // are kept because the transaction is never marked successful.
            deleteAllActivities()
            for (activity in activities) {
                insertActivity(activity)
            }
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
            // The event is posted in finally, so listeners are notified even when the save failed
            // and was rolled back.
            EventBus.getDefault().post(ActivitiesSavedEvent())
        }
    }

    /**
     * This method opens no transaction of its own, so callers wrap it in one, as saveActivities
     * and updateActivity do.
     */
    fun insertActivity(activity: Activity) {
        DBImages().saveImages(activity, MediaContentType.ACTIVITY_IMAGES)
        DBImages().saveImage(activity, MediaContentType.ACTIVITY_ICON)
        DBVideoStreams().saveVideos(activity, MediaContentType.ACTIVITY_VIDEOS)
        saveAvailability(activity.availability, activity)
        // The tags are replaced by the result of saveOrUpdate before activity.save(), so the row
        // that gets saved refers to the stored tags.
        activity.tags = DBTags().saveOrUpdate(activity.tags, "activities")
        activity.save()

        // Places are only touched when placeIds is non-null. Interests are always passed on, even
        // when interestIds is null.
        if (activity.placeIds != null) {
            DBPlaces().updateOrSavePlacesForActivity(activity.placeIds, activity)
        }

        DBInterests().updateOrSaveInterestsForActivity(activity.interestIds, activity)
    }

    /**
     * This inserts or overwrites a single activity without deleting the others, and unlike
     * saveActivities it posts no ActivitiesSavedEvent.
     */
    fun updateActivity(activity: Activity) {
        ActiveAndroid.beginTransaction()
        try {
            insertActivity(activity)
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun saveAvailability(availability: Availability?, activity: Activity) {
        if (availability == null) {
            return
        }
        // The availability is stored under the activity's objectId, which is the same key that
        // getAvailabilityForActivityId reads.
        val parentId = activity.objectId
        DBAvailability().save(availability, parentId)
    }

    fun saveAvailabilities(availabilities: ArrayList<Availability>) {
        ActiveAndroid.beginTransaction()
        try {
            for (availability in availabilities) {
                // An availability without a messageId is skipped, and the rest are stored under
                // that messageId.
                val id = availability.messageId
                if (id != null) {
                    DBAvailability().save(availability, id)
                }
            }
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
        }
    }

    fun deleteAllActivities() {

        // Removing activity rows alone would leave their tags, images, icons and videos behind, so
        // those are cleared by their "activities" tag and media content types.
        Delete().from(Activity::class.java).execute<Model>()
        DBTags().delete("activities")
        DBImages().deleteMediaContents(MediaContentType.ACTIVITY_IMAGES)
        DBImages().deleteMediaContents(MediaContentType.ACTIVITY_ICON)
        DBVideoStreams().deleteMediaContents(MediaContentType.ACTIVITY_VIDEOS)

    }

}
