package de.zenvevan;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.services.database.DBUtils;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.NotificationUtils;
import de.zenvevan.utils.brandConfig.BrandsConfig;

import ro.dralato.weather.managers.WeatherManager;

/**
 * Prepares what the app's parts rely on before the first screen opens: the context they share,
 * the web service they talk to, the database, the image loader, the notification channels, the
 * weather and WorkManager (which schedules the local reminders; with no merged manifest, its own
 * initializer doesn't run).
 */
public class GuestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationProvider.setApplicationContext(this);
        BrandsConfig.setConfigOptions(BuildConfig.DEBUG, BuildConfig.FLAVOR);
        DBUtils.initializeActiveAndroidDataBase(this);
        ObjectsManager.instance().initPicasso(this);
        NotificationUtils.createNotificationsChannels(this);
        WeatherManager.instance().initWeatherManagerWithApplicationContext(this);
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
