package de.zenvevan.managers;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import de.zenvevan.services.database.managers.DBFieldDefaultValue;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.localNotifications.LocalNotificationsManager;

/**
 *
 * Class which is managing and storing information regarding object details and their related images
 */

public class ObjectsManager {

    private static ObjectsManager sInstance = null;

    private LruCache mPicassoCache;

    private ObjectsManager() {}

    public static ObjectsManager instance() {
        if (sInstance == null) {
            sInstance = new ObjectsManager();
        }
        return sInstance;
    }

    public void clearVolleyCacheForObjectsWithCustomNavigationSupport() {
        ActivitiesManager.instance().clearVolleyRequestsCache();
        DirectoryManager.instance().clearVolleyRequestsCache();
        ConventionManager.INSTANCE.clearVolleyRequestsCache();
        OfferManager.instance().clearVolleyRequestsCache();
        BookingsManager.instance().clearVolleyRequestsCache();
        PinboardManager.INSTANCE.clearVolleyRequestsCache();
    }

    /**
     * We clear the local cache for objects that supports custom navigation only if application is in online mode
     */
    public void deleteLocalCacheForCustomNavigationIfNotOfflineMode() {
        // Offline, nothing is cleared, so cached responses for custom navigation stay available.
        if(!Utils.isNetworkConnected()){
            return;
        }
        ObjectsManager.instance().clearVolleyCacheForObjectsWithCustomNavigationSupport();
    }

    /**
     * Clear Volley, ActiveAndroid, managers caches, downloaded files, Picasso images cache
     * and scheduled notifications.
     */
    public void clearAllCache() {
        // Image downloads are stopped before the caches and the download folder are removed below.
        FileManager.instance().stopPicassoImagesDownloadRequests();

        VolleyManager.instance().clearCache();
        ActiveAndroid.clearCache();
        // This deletes the stored hotels and nulls the checked hotel in memory.
        HotelManager.instance().clearCache();
        ActivitiesManager.instance().clearCache();
        DirectoryManager.instance().clearCache();
        ConventionManager.INSTANCE.clearCache();
        InterestsManager.instance().deleteInterestsCache();
        // This also deletes every stored filter; the next FilterManager read falls back to the
        // default.
        FilterManager.instance().clearFiltersCache();
        PinboardManager.INSTANCE.clearCache();
        OfferManager.instance().clearCache();
        BookingsManager.instance().clearCache();
        BrandManager.INSTANCE.clearCache();

        // Empty downloaded files (Images & Videos)
        FileManager.instance().deleteApplicationDownloadedFilesFolder();

        // Delete Picasso images cache
        clearPicassoImagesCache();

        DBFieldDefaultValue dbFieldDefaultValue = new DBFieldDefaultValue();
        dbFieldDefaultValue.deleteFieldsDefaultValues();

        // cancel all notification
        new LocalNotificationsManager().cancelAllScheduledNotifications();

        // Clear Bluetooth information
        new BeaconDataManager().clearCache();

        new NavigationsManager().clearCache();
    }

    public void initPicasso(Context context) {
        final Picasso.Builder builder = new Picasso.Builder(context);

        // Add Cache
        mPicassoCache = new LruCache(context);
        // The cache is kept so clearPicassoImagesCache() can empty it later.
        builder.memoryCache(mPicassoCache);

        // Create picasso
        final Picasso picasso = builder.build();

        // Set created picasso as global singleton
        Picasso.setSingletonInstance(picasso);
    }

    // Need this private method to clear Picasso cache
    private void clearPicassoImagesCache() {
        // initPicasso() must have run first; until then mPicassoCache is null.
        mPicassoCache.clear();
    }

    /**
     * Delete localised content: activities, directory, offers, conventions, bookings, pinboard and navigation.
     */
    public void deleteCurrentLocalisedContent() {
        // Unlike clearAllCache(), this keeps hotels, interests, filters, downloaded files and
        // notifications.
        ActivitiesManager.instance().clearCache();
        DirectoryManager.instance().clearCache();
        OfferManager.instance().clearCache();
        ConventionManager.INSTANCE.clearCache();
        BookingsManager.instance().clearCache();
        PinboardManager.INSTANCE.clearCache();

        // Only the cached checked-hotel response is evicted; the checked hotel stays in memory and
        // in the DB.
        HotelManager.instance().clearVolleyRequestsCacheOfCheckedHotel();

        new NavigationsManager().clearCache();
    }
}
