/*
 * Sets up the ActiveAndroid database at start-up and removes database files left by earlier
 * schemas. initializeActiveAndroidDataBase runs four steps in a fixed order. First it initializes
 * the ORM. Next, if the newest listed old database file still exists, it deletes that file and
 * moves the user token and the cached checked hotel into the new schema. Then it clears the Volley
 * cache when the stored schema version is lower than the current one. Last, it deletes every
 * listed old database file. The stored ORM schema version in preferences links the migration step
 * to the cache-clearing step.
 */
package de.zenvevan.services.database;

import android.content.Context;

import com.activeandroid.ActiveAndroid;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.user.User;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.ApplicationProvider;

import timber.log.Timber;

public final class DBUtils {

    /**
     * Names of database files from earlier schemas. clearOldDbFiles deletes each one, and
     * OLD_DATABASE_NAME_ORM_3_14_0 also decides whether the migration runs.
     */
    private static final String OLD_DATABASE_NAME_2_6_0          = "database";

    private static final String OLD_DATABASE_NAME_ORM_2_6_0      = "ORMDatabase.db";

    private static final String OLD_DATABASE_NAME_ORM_3_0_1      = "ActiveAndroidORMDatabase" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_0_2      = "ActiveAndroidORMDatabase_3_0_2" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_0_4      = "ActiveAndroidORMDatabase_3_0_4" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_5_0      = "ActiveAndroidORMDatabase_3_5_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_9_0      = "ActiveAndroidORMDatabase_3_9_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_10_0      = "ActiveAndroidORMDatabase_3_10_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_11_0      = "ActiveAndroidORMDatabase_3_11_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_12_0      = "ActiveAndroidORMDatabase_3_12_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_13_0      = "ActiveAndroidORMDatabase_3_13_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_14_0      = "ActiveAndroidORMDatabase_3_14_0" + ".db";

    private static final String OLD_DATABASE_NAME_ORM_3_1_7      = "ActiveAndroidORMDatabase_3_1_7" + ".db";

    /**
     * ActiveAndroid must be initialized first, because the migration saves models and reads
     * ActiveAndroid.getDatabase(). The migration stores the current version, so the cache-clearing
     * step that follows finds no increase after a migration. By the time clearOldDbFiles runs, the
     * 3_14_0 file is already gone.
     */
    public static void initializeActiveAndroidDataBase(Context context){
        ActiveAndroid.initialize(context);
        ActiveAndroid.setLoggingEnabled(true);
        handleActiveAndroidOrmDatabaseMigrationAndDeleteTheOldScheme(OLD_DATABASE_NAME_ORM_3_14_0);
        clearAppCacheToHandleActiveAndroidOrmDatabaseMigration();
        clearOldDbFiles();
    }

    /**
     * Despite its name, this method performs the deletion. It returns true only when
     * deleteDatabase actually removed a file, which means the old database was still present on
     * this launch.
     */
    public static boolean shouldDeleteOldDataBaseFile(String oldDBFileName){
        final boolean deleted =
                ApplicationProvider.context().deleteDatabase(oldDBFileName);

        Timber.e("OLD database " + oldDBFileName + " was deleted= " + deleted);

        return deleted;
    }

    /**
     * deleteDatabase just returns false for a file that does not exist, and that result is
     * ignored, so repeating this on every start leaves nothing to handle.
     */
    public static void clearOldDbFiles(){
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_2_6_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_2_6_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_1);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_2);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_4);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_1_7);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_5_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_9_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_10_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_11_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_12_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_13_0);

        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_14_0);
    }

    /**
     * The body runs only on the launch that finds and deletes the old file. Later launches return
     * false and skip it.
     */
    public static void handleActiveAndroidOrmDatabaseMigrationAndDeleteTheOldScheme(String oldDBFileName){
        if(shouldDeleteOldDataBaseFile(oldDBFileName)) {
            // The cached checked-hotel response must be read before clearCache on the next line,
            // which would discard it.
            final HotelRestResponse hotelResponse = VolleyManager.instance().getCache(CallbackType.HOTEL_CHECKED, HotelRestResponse.class);
            VolleyManager.instance().clearCache();

            String token = PreferencesManager.Companion.instance().getUserToken();
            // A null token means no user token is stored, so no User row is created.
            if (token != null){
                new User(token).save();
            }

            if (hotelResponse != null && hotelResponse.getHotel() != null){
                Hotel checkedHotel = hotelResponse.getHotel();
                DBHotels dbHotels = new DBHotels();
                // updateOrInsertCheckedHotel marks the hotel as checked in and saves its related
                // data in one transaction.
                dbHotels.updateOrInsertCheckedHotel(checkedHotel);
            }

            // Recording the current version here stops
            // clearAppCacheToHandleActiveAndroidOrmDatabaseMigration from clearing the cache a
            // second time on this launch.
            PreferencesManager.Companion.instance().setPreferenceOrmActiveAndroidDataBaseVersion(ActiveAndroid.getDatabase().getVersion());
        }
    }

    /**
     * Clears the Volley cache once per schema version increase. Example: stored 3, current 4
     * stores 4 and clears the cache; on the next launch 4 < 4 is false, so nothing happens. A
     * stored value equal to or above the current version leaves the cache as it is.
     */
    public static void clearAppCacheToHandleActiveAndroidOrmDatabaseMigration(){
        int ormActiveAndroidDataBaseCurrentVersion = ActiveAndroid.getDatabase().getVersion();
        if (PreferencesManager.Companion.instance().getPreferenceOrmActiveAndroidDataBaseVersion()
            < ormActiveAndroidDataBaseCurrentVersion) {
            PreferencesManager.Companion.instance().setPreferenceOrmActiveAndroidDataBaseVersion(
                    ormActiveAndroidDataBaseCurrentVersion);

            VolleyManager.instance().clearCache();
        }
    }
}
