package de.zenvevan.utils.localNotifications.custom

import android.annotation.SuppressLint
import de.zenvevan.data.Activity
import de.zenvevan.managers.ActivitiesManager
import de.zenvevan.managers.PreferencesManager
import de.zenvevan.utils.NotificationUtils
import de.zenvevan.utils.localNotifications.LocalNotificationsManager
import timber.log.Timber

/**
 * This class is responsible for scheduling reminder local notifications for favourites.
 */
@SuppressLint("MissingPermission")
object FavoriteLocalNotificationsManager : LocalNotificationsManager() {
    /**
     * Schedule or cancel a reminder notification for the {@param activity} based on {@param favoriteState}
     */
    fun scheduleFavoriteActivityNotificationIfNecessary(activity: Activity, favoriteState: Boolean) {
        val preferencesManager = PreferencesManager.instance()
        // With the preference off, this returns before scheduling or cancelling, so a reminder
        // already set for this activity stays.
        if (!preferencesManager.isScheduleFavoriteActivitiesEnabled) {
            return
        }
        val localNotification = LocalNotificationsFactory.ofFavoriteActivity(activity)
        // A true state schedules the reminder and a false state cancels it.
        scheduleOrCancelLocalNotification(favoriteState, localNotification)
    }

    /**
     * Schedule or cancel reminder notifications for the favourite activities based on {@param isScheduleOn}
     */
    fun scheduleFavoriteActivitiesNotifications(isScheduleOn: Boolean) {
        Timber.e("SHOULD schedule" + isScheduleOn)

        val activitiesManager = ActivitiesManager.instance()
        val favoriteActivities = activitiesManager.favoriteActivities
        // Unlike the single-activity method, this loop does not check the preference.
        // updateFavoriteActivitiesNotificationsSchedules checks it before passing true.
        for (activity in favoriteActivities) {
            val localNotification = LocalNotificationsFactory.ofFavoriteActivity(activity)
            scheduleOrCancelLocalNotification(isScheduleOn, localNotification)
        }
    }

    /**
     * (Re-)schedule reminder notifications for the favourite activities.
     */
    fun updateFavoriteActivitiesNotificationsSchedules() {
        // Cancelling first drops reminders for activities no longer in the favourites, even when
        // scheduling is disabled.
        cancelAllFavoriteActivitiesNotifications()

        // If favorite activity notification scheduling is disabled, then we shouldn't even ask for them to be scheduled
        if (PreferencesManager.instance().isScheduleFavoriteActivitiesEnabled) {
            scheduleFavoriteActivitiesNotifications(true)
        }
    }

    /**
     * Method cancel all existing favourite activities local notifications.
     */
    private fun cancelAllFavoriteActivitiesNotifications() {
        cancelAllScheduledNotifications(NotificationUtils.Category.FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION)
    }

}
