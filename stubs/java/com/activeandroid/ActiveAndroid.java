// Stand-in for the ActiveAndroid ORM (not served by any registry): written from this project's callers.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens the app's SQLite database. Its name and version come from the manifest's meta-data
 * AA_DB_NAME and AA_DB_VERSION; tables are created as their model classes are first used.
 */
public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;
    private static boolean sLoggingEnabled;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String name = metaData != null && metaData.getString("AA_DB_NAME") != null
                ? metaData.getString("AA_DB_NAME") : "Application.db";
        int version = metaData != null ? metaData.getInt("AA_DB_VERSION", 1) : 1;
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        TableInfo.reset();
        Cache.clear();
    }

    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    public static SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    /** Forgets the loaded models, so that the next queries build fresh objects. */
    public static void clearCache() {
        Cache.clear();
    }

    static void log(String sql) {
        if (sLoggingEnabled) {
            Log.v("ActiveAndroid", sql);
        }
    }
}
