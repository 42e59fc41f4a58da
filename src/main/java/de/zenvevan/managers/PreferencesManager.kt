/*
 * Keeps the app's user settings in one private SharedPreferences file and exposes each setting as
 * a typed property or save method. A single instance, built on the first call to instance(), opens
 * the file using the context from ApplicationProvider. Every key is the app package name plus a
 * suffix. Email, password, utoken and reservation number go through Utils.encryptString on write
 * and Utils.decryptString on read, using the shared CIPHER, KEY and SALT; the other values are
 * stored as given. Most setters write with commit(), which blocks until the file is written, while
 * the GA confirmation and pinboard flags use apply().
 */
package de.zenvevan.managers

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import de.zenvevan.utils.ApplicationProvider
import de.zenvevan.utils.Utils
import java.util.Locale

class PreferencesManager private constructor() {

    /**
     * Backing store for every property below; it is assigned once in init, so all getters and
     * setters on the instance use this same file.
     */
    private val preferenceManager: SharedPreferences

    var userToken: String?
        get() = preferenceManager.getString(PREFERENCE_USER_TOKEN, null)
        set(value) {
            // Stored as plain text, unlike utoken; the boolean that commit() returns is not
            // checked.
            preferenceManager.edit().putString(PREFERENCE_USER_TOKEN, value).commit()
        }

    init {
        // The file is opened here with whatever context ApplicationProvider returns, so that
        // context must be available before the first instance() call.
        val context = ApplicationProvider.context()
        preferenceManager = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The getter passes the stored text, or null when the key is absent, to Utils.decryptString.
     * The setter stores the result of Utils.encryptString rather than the raw value.
     */
    var utoken: String?
        get() = Utils.decryptString(CIPHER, KEY, preferenceManager.getString(PREFERENCE_UTOKEN, null), SALT)
        set(value) {
            preferenceManager.edit().putString(PREFERENCE_UTOKEN, Utils.encryptString(CIPHER, KEY, value, SALT)).commit()
        }

    /**
     * Uses the same encrypt-on-write and decrypt-on-read path as utoken, under its own key.
     */
    var reservationNumber: String?
        get() = Utils.decryptString(CIPHER, KEY, preferenceManager.getString(PREFERENCE_RESERVATION_NUMBER, null), SALT)
        set(value) {
            preferenceManager.edit().putString(PREFERENCE_RESERVATION_NUMBER, Utils.encryptString(CIPHER, KEY, value, SALT)).commit()
        }

    /**
     * Read from the device's default Locale on every call, not from
     * preferenceCustomLanguageIdentifier; for example, a device set to German gives "de".
     */
    val userLanguage: String
        get() = Locale.getDefault().language

    var pcCaddieUserEmail: String?
        get() = Utils.decryptString(CIPHER, KEY, preferenceManager.getString(PREFERENCE_PC_CADDIE_EMAIL, null), SALT)
        set(value) {
            preferenceManager.edit().putString(PREFERENCE_PC_CADDIE_EMAIL, Utils.encryptString(CIPHER, KEY, value, SALT)).commit()
        }

    var pcCaddiePassword: String?
        get() = Utils.decryptString(CIPHER, KEY, preferenceManager.getString(PREFERENCE_PC_CADDIE_PASS, null), SALT)
        set(value) {
            preferenceManager.edit().putString(PREFERENCE_PC_CADDIE_PASS, Utils.encryptString(CIPHER, KEY, value, SALT)).commit()
        }

    // Logged successfully to PCCaddie
    val isPCCaddieConfigured: Boolean
        get() {
            val encryptedPCCaddieToken = preferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, null)
            val encryptedPCCaddieInitVector = preferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, null)
            // True only when Utils.isNullOrEmpty rejects both the login token and its init vector.
            // savePCCaddieCredentials sets both, and clearPCCaddieCredentials writes "" to both.
            return !Utils.isNullOrEmpty(encryptedPCCaddieToken) && !Utils.isNullOrEmpty(encryptedPCCaddieInitVector)
        }

    /**
     * When nothing is saved this defaults to "" rather than null, and the value is returned as
     * stored, without decryptString.
     */
    val pcCaddieLoginToken: String?
        get() = preferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, "")

    val pcCaddieLoginInitVector: String?
        get() = preferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, "")

    /**
     * An unset value reads as "" here, whereas an unset userToken reads as null.
     */
    var preferenceCloudMessageRegistrationId: String?
        get() = preferenceManager.getString(PREFERENCE_GCM_REGISTRATION_ID, "")

        set(value) {
            preferenceManager.edit().putString(PREFERENCE_GCM_REGISTRATION_ID, value).commit()
        }

    /**
     * Integer.MIN_VALUE is returned when no version was ever stored, so any stored version
     * compares greater than the unset case.
     */
    var preferenceOrmActiveAndroidDataBaseVersion: Int
        get() = preferenceManager.getInt(PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION, Integer.MIN_VALUE)
        set(value) {
            preferenceManager.edit().putInt(PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION, value).commit()
        }

    var preferenceCustomLanguageIdentifier: String?
        get() = preferenceManager.getString(PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER, null)
        set(value) {
            preferenceManager.edit().putString(PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER, value).commit()
        }

    val preferenceUserLocation: Location
        get() {
            val preferenceUserLocationLat = preferenceManager.getString(PREFERENCE_USER_LOCATION_LAT, null)
            val preferenceUserLocationLng = preferenceManager.getString(PREFERENCE_USER_LOCATION_LNG, null)
            // A Location is always returned. A coordinate that Utils.convertStringToDouble turns
            // into null falls back to 0.0, so when nothing is saved the result is latitude 0.0,
            // longitude 0.0.
            val location = Location("")
            location.latitude = Utils.convertStringToDouble(preferenceUserLocationLat) ?: 0.0
            location.longitude = Utils.convertStringToDouble(preferenceUserLocationLng) ?: 0.0
            return location
        }

    val preferenceUserProximityTypeToHotel: String
        get() {
            val preferenceUserProximityTypeToHotel = preferenceManager.getString(PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL, "far_proximity")
            // Only the exact text "close_proximity" passes through; an unset value,
            // "far_proximity" or any other text such as "near" all yield "far_proximity".
            if (preferenceUserProximityTypeToHotel == "close_proximity") {
                return "close_proximity"
            }
            return "far_proximity"
        }

    var isScheduleFavoriteActivitiesEnabled: Boolean
        // Enabled by default
        get() = preferenceManager.getBoolean(PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION, true)
        set(value) {
            preferenceManager.edit().putBoolean(PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION, value).commit()
        }

    var isGATrackingDisabled: Boolean
        // GA tracking is disabled by default
        get() = preferenceManager.getBoolean(PREFERENCE_GA_TRACKING_DISABLED, true)
        set(value) {
            preferenceManager.edit().putBoolean(PREFERENCE_GA_TRACKING_DISABLED, value).commit()
        }

    var isGATrackingConfirmed: Boolean
        // Not confirmed by default, need first to confirm
        get() = preferenceManager.getBoolean(PREFERENCE_GA_TRACKING_CONFIRMED, false)
        set(value) {
            // apply() returns before the write reaches disk, unlike the commit() setters above it.
            preferenceManager.edit().putBoolean(PREFERENCE_GA_TRACKING_CONFIRMED, value).apply()
        }

    var wasPinboardIntroductionDisplayed: Boolean
        // Not displayed by default, need to be viewed
        get() = preferenceManager.getBoolean(PREFERENCE_PINBOARD_INTRODUCTION_DISPLAYED, false)
        set(value) {
            preferenceManager.edit().putBoolean(PREFERENCE_PINBOARD_INTRODUCTION_DISPLAYED, value).apply()
        }

    fun hasInvalidUserToken(): Boolean {
        // Only a missing token counts as invalid; a stored empty string still makes this return
        // false.
        return userToken == null
    }

    fun clearPCCaddieCredentials() {
        val editor = preferenceManager.edit()
        // The keys are overwritten with "" instead of being removed, so the encrypted email and
        // password getters will afterwards pass "" to Utils.decryptString.
        editor.putString(PREFERENCE_PC_CADDIE_EMAIL, "")
        editor.putString(PREFERENCE_PC_CADDIE_PASS, "")
        editor.putString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, "")
        editor.putString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, "")

        // All four writes go into a single commit, so the credentials are cleared together.
        editor.commit()
    }

    fun savePCCaddieCredentials(initVector: String, token: String) {
        val editor = preferenceManager.edit()
        // Both values are stored as given, without encryptString, and are read back unchanged by
        // pcCaddieLoginInitVector and pcCaddieLoginToken.
        editor.putString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, initVector)
        editor.putString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, token)

        editor.commit()
    }

    fun savePreferenceUserLocation(location: Location?) {
        var lat: String? = null
        var lng: String? = null
        // For a null location both strings stay null. SharedPreferences treats putString with null
        // as removing the key, so the next preferenceUserLocation read passes null to
        // Utils.convertStringToDouble.
        if (location != null) {
            lng = location.longitude.toString()
            lat = location.latitude.toString()
        }
        val editor = preferenceManager.edit()
        editor.putString(PREFERENCE_USER_LOCATION_LAT, lat)
        editor.putString(PREFERENCE_USER_LOCATION_LNG, lng)

        editor.commit()
    }

    fun savePreferenceUserProximityTypeToHotel(proximityType: String) {
        // Any text is accepted here, but the getter maps everything except "close_proximity" to
        // "far_proximity".
        preferenceManager.edit().putString(PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL, proximityType).commit()
    }

    companion object {
        /**
         * Built lazily by instance() and then reused on every later call.
         */
        private var instance: PreferencesManager? = null

        /**
         * KEY and SALT are passed along with this value to every Utils encrypt and decrypt call in
         * this class. Values must be read with the same three values that were used to write them.
         */
        private val CIPHER = "AES/ECB/PKCS5padding"
        private val KEY = "YOUR_AES_KEY"
        private val SALT = "YOUR_AES_SALT"

        /**
         * The file name and every key are prefixed with ApplicationProvider.appPackage(),
         * evaluated once when the companion object is initialized.
         */
        private val PREFERENCE_NAME = ApplicationProvider.appPackage() + ".preferences"
        private val PREFERENCE_USER_TOKEN = ApplicationProvider.appPackage() + ".pref.user.token"
        private val PREFERENCE_UTOKEN = ApplicationProvider.appPackage() + ".pref.utoken"
        private val PREFERENCE_RESERVATION_NUMBER = ApplicationProvider.appPackage() + ".pref.reservation.number"
        val PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR = ApplicationProvider.appPackage() + ".pc.caddie.init.vector."
        val PREFERENCE_PC_CADDIE_LOGIN_TOKEN = ApplicationProvider.appPackage() + ".pc.caddie.token"
        val PREFERENCE_PC_CADDIE_EMAIL = ApplicationProvider.appPackage() + ".pc.caddie.email."
        val PREFERENCE_PC_CADDIE_PASS = ApplicationProvider.appPackage() + ".pc.caddie.pass"
        val PREFERENCE_GCM_REGISTRATION_ID = ApplicationProvider.appPackage() + "gcm.registration.id"
        val PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION = ApplicationProvider.appPackage() + "active.android.orm.database.version"
        val PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER = ApplicationProvider.appPackage() + "custom.language.identifier"
        val PREFERENCE_USER_LOCATION_LAT = ApplicationProvider.appPackage() + "user.location.latitude"
        val PREFERENCE_USER_LOCATION_LNG = ApplicationProvider.appPackage() + "user.location.longitude"
        val PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL = ApplicationProvider.appPackage() + "user.proximity.type.to.hotel"
        val PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION = ApplicationProvider.appPackage() + "schedule.favorite.activities.local.notification"

        val PREFERENCE_GA_TRACKING_DISABLED = ApplicationProvider.appPackage() + "ga.tracking.disabled"
        val PREFERENCE_GA_TRACKING_CONFIRMED = ApplicationProvider.appPackage() + "ga.tracking.confirmed"
        val PREFERENCE_PINBOARD_INTRODUCTION_DISPLAYED = ApplicationProvider.appPackage() + "pinboard.introduction.displayed"

        fun instance(): PreferencesManager {
            if (instance == null) {
                // Built only on the first call; the constructor opens the preferences file, so
                // ApplicationProvider must be able to supply a context at that point.
                instance = PreferencesManager()
            }
            return instance!!
        }
    }
}
