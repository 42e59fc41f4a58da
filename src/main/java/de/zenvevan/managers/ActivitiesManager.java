/*
 * Coordinates activity data between the local database (DBActivities) and the webservice
 * (WSActivities), handing results to callers through DataBaseCallback and RestCallback wrappers.
 * Most load methods start a database read and a web request together, each wrapping the same
 * ResponseCallback, so the caller may get a result from each source. On a full web load the
 * downloaded activities are saved, the filtered list is reloaded from the database, icon
 * thumbnails are fetched on a background thread and favorite notifications are rescheduled.
 * Whichever path finishes last leaves its filtered list in mActivities, which getActivitiesList
 * returns and clearCache resets. The class also splits activities into per-day groups, putting
 * activities that run entirely in the early hours under the previous day, and finds an activity's
 * position inside those groups.
 */
package de.zenvevan.managers;

import de.zenvevan.data.ActivitiesGroup;
import de.zenvevan.data.Activity;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBActivities;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.media.DBImages;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSActivities;
import de.zenvevan.services.webservice.response.ActivityDetailsRestResponse;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.response.AvailabilityRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.comparators.ActivityDateComparator;
import de.zenvevan.utils.localNotifications.custom.FavoriteLocalNotificationsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ActivitiesManager extends BaseManager {

    /**
     * Created on the first instance() call and reused afterwards; instance() does no locking.
     */
    private static ActivitiesManager sInstance;

    /**
     * Width of the early-morning window in hours: an activity that both starts and ends within the
     * first 4 hours (plus one second) of its start day is grouped under the previous day.
     */
    private static final int MIDNIGHT_HOUR_AMOUNT = 4;

    public static ActivitiesManager instance() {
        if (sInstance == null) {
            sInstance = new ActivitiesManager();
        }
        return sInstance;
    }

    /**
     * Last filtered activity list, written both by the database callback and by the web response
     * processor, so it holds whichever result arrived last; null before any load completes and
     * after clearCache.
     */
    private ArrayList<Activity> mActivities;

    /**
     * Requests one day of activities from the webservice (days argument 1) and starts the database
     * load of today's filtered favorites. Both processors are empty, so nothing is saved and
     * mActivities is not touched; only the wrappers around responseCallback receive the results.
     */
    public void loadTodayFavoriteActivities(final ResponseCallback<?> responseCallback) {
        WSActivities wsActivities = new WSActivities();
        wsActivities.setRequestProcessor(new RestCallback.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void onRequestSuccess(ActivityRestResponse response) {
            }
        });
        wsActivities.getActivitiesByDays(new RestCallback<>(responseCallback), 1);
        DBActivities dbActivities = new DBActivities();
        dbActivities.loadTodayFavoriteActivitiesFilteredAsync(new DataBaseCallback<ActivityRestResponse>(responseCallback) {
            @Override
            protected void processData(ActivityRestResponse response) {
            }
        });
    }

    /**
     * The database read starts first and the web request second, and both wrap the same callback,
     * so the caller can receive the stored list and later the refreshed one. Both paths overwrite
     * mActivities.
     */
    public void loadActivities(ResponseCallback<?> responseCallback) {
        new DBActivities().loadActivitiesFilteredAsync(createDatabaseCallback(responseCallback, "DB finished"));
        loadActivitiesFromWS(responseCallback, null);
    }

    /**
     * Database-only variant of loadActivities: no web request, no thumbnail download, no
     * notification update.
     */
    public void loadActivitiesFromDBAsync(ResponseCallback<?> callback) {
        new DBActivities().loadActivitiesFilteredAsync(createDatabaseCallback(callback, "DB finished"));
    }

    private void loadActivitiesFromWS(ResponseCallback<?> callback, GsonVolleyRequest.RequestStatusListener<?> requestStatusListener) {
        WSActivities wsActivities = new WSActivities();

        // On success the steps run in order: save and reload the filtered list, start the
        // thumbnail download thread, then reschedule favorite notifications against the newly
        // saved data.
        wsActivities.setRequestProcessor(new RestCallback.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void onRequestSuccess(ActivityRestResponse response) {
                defaultWSResponseProcessorHandling(response);

                downloadThumbImagesForActivities();

                FavoriteLocalNotificationsManager.INSTANCE.updateFavoriteActivitiesNotificationsSchedules();
            }
        });
        wsActivities.setRequestStatusListener(requestStatusListener);
        wsActivities.getActivities(new RestCallback<>(callback));
    }

    /**
     * Replaces the raw downloaded list in the response with the filtered list read back from the
     * database, so the caller receives the same filtered view as the database path.
     */
    private void defaultWSResponseProcessorHandling(ActivityRestResponse response) {
        ArrayList<Activity> activities = response.getActivitiesArray();
        // Saving must come before the reload on the next line, otherwise the filtered list would
        // not contain the newly downloaded activities.
        new DBActivities().saveActivities(activities);
        response.setFilteredActivities(mActivities = new DBActivities().loadActivitiesFiltered()); //save in local variable and create a temp response
        // Logs the size of the downloaded list, or 0 when it is null or empty.
        Timber.e("WS finished" + (activities != null && !activities.isEmpty() ? activities.size() : 0));
    }


    /**
     * Creates a callback that keeps the filtered activities loaded from the database
     */
    private DataBaseCallback<ActivityRestResponse> createDatabaseCallback(ResponseCallback<?> callback, final String flag) {
        return new DataBaseCallback<ActivityRestResponse>(callback) {
            @Override
            protected void processData(ActivityRestResponse response) {
                mActivities = response.getFilteredActivities(); //save in local variable
                Timber.e(flag + (mActivities != null && !mActivities.isEmpty() ? mActivities.size() : 0));
            }
        };
    }

    private void downloadThumbImagesForActivities() {
        // Runs on its own thread so reading ACTIVITY_ICON media entries and saving the square
        // images does not block the web response processor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileManager.instance().saveSquareImages(new DBImages().getMediaContents(FileManager.MediaContentType.ACTIVITY_ICON));
            }
        }).start();
    }

    public ArrayList<Activity> getFavoriteActivities() {
        return new DBActivities().getFavoriteActivities();
    }

    /**
     * The request processor is empty, so convention activities are neither saved nor kept in
     * mActivities. When the request reports a not-modified status, the cached ActivityRestResponse
     * stored under the callback's type is read and passed to callback.onSuccess on the UI thread.
     */
    public void loadConventionActivities(String conventionCode, final ResponseCallback<ActivityRestResponse> callback) {
        WSActivities wsActivities = new WSActivities();
        wsActivities.setRequestProcessor(new RestCallback.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void onRequestSuccess(ActivityRestResponse response) {
            }
        });
        wsActivities.setRequestStatusListener(new GsonVolleyRequest.RequestStatusListener() {
            @Override
            public void notModifiedStatus() {
                // The cache is read on the listener's thread; only the onSuccess call is posted to
                // the UI thread.
                final ActivityRestResponse cache = VolleyManager.instance().getCache(callback.getCallbackType(), ActivityRestResponse.class);
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(cache);
                    }
                });
            }
        });
        wsActivities.getConventionActivities(conventionCode, new RestCallback<>(callback));
    }

    public void updateFavoriteStateForActivity(boolean isFav, Activity activity, FavoriteActivity favoriteActivity) {
        DBFavoriteManager.updateFavorite(isFav, activity, favoriteActivity);
    }

    /**
     * Deletes every stored activity, drops the four activity request caches and forgets the
     * in-memory list. The availability cache is not cleared here; getAvailabilities clears it
     * itself.
     */
    public void clearCache() {
        new DBActivities().deleteAllActivities();
        clearVolleyRequestsCache();
        mActivities = null;
    }

    void clearAvailabilitiesCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.AVAILABILITIES_GET);
    }

    void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.ACTIVITIES_GET);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.ACTIVITIES_GET_BY_DAYS);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.ACTIVITY_GET);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES);
    }

    public ArrayList<Activity> getActivitiesList() {
        return mActivities;
    }

    /**
     * Linear scan returning {groupIndex, positionInGroup} for the first activity whose object id
     * equals activityId. Example: if the id is the third activity of the second group, the result
     * is {1, 2}. When nothing matches, including an empty group list, the result is {-1, -1}.
     */
    public int[] findActivityByIdFromGroup(ArrayList<ActivitiesGroup> activitiesGroups, long activityId) {
        int groupPosition = -1;
        int activityPosition;
        for (int groupIndex = 0; groupIndex < activitiesGroups.size(); groupIndex++) {
            List<Activity> activities = activitiesGroups.get(groupIndex).getActivities();
            activityPosition = 0;
            for (Activity activity : activities) {
                if (activity.getObjectId() == activityId) {
                    return new int[]{groupIndex, activityPosition};
                }
                activityPosition++;
            }
        }
        return new int[]{groupPosition, -1};
    }

    /**
     * Null or empty input yields a new empty list. Otherwise the given list is sorted in place as
     * a side effect.
     */
    public ArrayList<ActivitiesGroup> groupActivitiesByDate(ArrayList<Activity> activities) {
        if (activities == null || activities.isEmpty()) {
            return new ArrayList<>();
        }

        return groupActivitiesByDateIncludingMidnightValidation(activities);
    }

    private ArrayList<ActivitiesGroup> groupActivitiesByDateIncludingMidnightValidation(ArrayList<Activity> activities) {
        // Sorting first means each group's activities are appended in ActivityDateComparator
        // order.
        Collections.sort(activities, new ActivityDateComparator());
        // A TreeMap keyed by the day's start keeps the returned groups in ascending day order.
        Map<DateTime, ActivitiesGroup> groupByDate = new TreeMap<>();

        for (Activity activity : activities) {
            DateTime startDate = activity.getStart();
            DateTime endDate = activity.getEnd();
            DateTime day = UtilsDate.INSTANCE.getStartOfDay(startDate);
            // The window runs from the start day's 00:00 to 04:00:01. Example: 01:00–03:00 on the
            // 5th has both ends inside it and is grouped under the 4th. 02:00–06:00 on the 5th
            // ends outside it and stays on the 5th. 23:00 on the 4th to 02:00 on the 5th is
            // measured against the 4th's window, so its start falls outside and it stays on the
            // 4th.
            DateTime startMidnight = day.plusHours(MIDNIGHT_HOUR_AMOUNT).plusSeconds(1);

            boolean isStartOnMidnight = UtilsDate.INSTANCE.isDateBetweenInterval(startDate, day, startMidnight);
            // The end is tested against the start day's window, so an activity ending in the early
            // hours of a later day does not count as a midnight activity.
            boolean isEndOnMidnight = UtilsDate.INSTANCE.isDateBetweenInterval(endDate, day, startMidnight);

            if (isStartOnMidnight && isEndOnMidnight)
                day = day.minusDays(1);

            ActivitiesGroup activityByDate = groupByDate.get(day);
            if (activityByDate == null) {
                // The first activity of a day creates the group with a mutable list, so later
                // activities of that day can be added to it.
                groupByDate.put(day, new ActivitiesGroup(day, new ArrayList<>(Collections.singletonList(activity))));
            } else {
                activityByDate.addActivity(activity);
                groupByDate.put(day, activityByDate);
            }
        }
        return new ArrayList<>(groupByDate.values());
    }

    /**
     * The stored AVAILABILITIES_GET response is cleared before the request is sent. On success the
     * returned availabilities are written to the database through the DBActivities instance
     * created here.
     */
    public void getAvailabilities(ArrayList<String> activityIdsArray, ResponseCallback<?> responseCallback) {
        WSActivities wsActivities = new WSActivities();
        final DBActivities dbActivities = new DBActivities();
        clearAvailabilitiesCache();
        wsActivities.setRequestProcessor(new RestCallback.RequestProcessor<AvailabilityRestResponse>() {
            @Override
            public void onRequestSuccess(AvailabilityRestResponse response) {
                dbActivities.saveAvailabilities(response.getActivityAvailabilities());
            }
        });
        wsActivities.getAvailabilityForActivityIds(activityIdsArray, new RestCallback<>(responseCallback));
    }

    /**
     * Starts a database load with no extra processing, then the web request, so the callback can
     * receive the stored details before the refreshed ones.
     */
    public void getActivity(long objectId, final ResponseCallback<ActivityDetailsRestResponse> responseCallback) {
        new DBActivities().loadActivityByIdAsync(objectId, new DataBaseCallback<ActivityDetailsRestResponse>(responseCallback) {
            @Override
            protected void processData(ActivityDetailsRestResponse response) {
            }
        });

        WSActivities wsActivities = new WSActivities();
        wsActivities.setRequestProcessor(new RestCallback.RequestProcessor<ActivityDetailsRestResponse>() {
            @Override
            public void onRequestSuccess(ActivityDetailsRestResponse response) {
                Activity activity = response.getActivity();
                if (activity != null) {
                    // The favorite flag is taken from the local favorites table before the
                    // activity row is updated, so the stored row keeps the favorite state recorded
                    // on the device.
                    activity.setFavorite(DBFavoriteManager.isFavorite(FavoriteActivity.class, activity.getObjectId()));
                    new DBActivities().updateActivity(activity);
                }
            }
        });
        wsActivities.getActivityById(objectId, new RestCallback<>(responseCallback));
    }
}
