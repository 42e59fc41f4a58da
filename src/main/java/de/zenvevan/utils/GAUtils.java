/*
 * Each tracked item becomes one text line, suffixed with the current custom dimension, which is
 * added to a shared list and logged, unless the preferences disable tracking. The public methods
 * only build that text: screen names, category/action/label/value events, object events and
 * screens prefixed by the object's class name, and user ids. setCustomDimension changes the suffix
 * for every later line.
 */
package de.zenvevan.utils;

import android.app.Activity;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.managers.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Analytics. The analytics service is not part of this build: the screens and events the app
 * reports are kept here, in memory and in the log, and only while the user has not disabled
 * tracking.
 */
public final class GAUtils {

    private static final List<String> sTrackedEvents = Collections.synchronizedList(new ArrayList<>());

    private static String sCustomDimensions = "";

    private GAUtils() {
    }

    /**
     * Returns the live list, not a copy; code that iterates it must hold its lock, as
     * Collections.synchronizedList requires.
     */
    public static List<String> getTrackedEvents() {
        return sTrackedEvents;
    }

    private static void track(String event) {
        if (PreferencesManager.Companion.instance().isGATrackingDisabled()) {
            return;
        }
        // For example trackEvent("Offer", "open", "spa", 3) with hotel "Sea" and id "7" stores
        // "event Offer/open/spa/3 [Sea 7]".
        sTrackedEvents.add(event + sCustomDimensions);
        Timber.i("Analytics: %s", event);
    }

    public static void trackScreenName(String screenName, Activity activity) {
        track("screen " + screenName);
    }

    public static void trackEvent(String category, String action, String label, long value) {
        track("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public static void trackObjectEvent(BaseObjects object, String categoryPrefix, String action, String label, long value) {
        trackEvent(categoryPrefix + object.getClass().getSimpleName(), action, label, value);
    }

    public static void trackDetailsScreenForBaseObject(BaseObjects object, String title, Activity activity) {
        trackScreenName(object.getClass().getSimpleName() + " Details Screen " + title, activity);
    }

    public static void setCustomDimension(String hotelName, String hotelId) {
        // An empty hotel name clears the suffix; hotelName must not be null.
        sCustomDimensions = hotelName.isEmpty() ? "" : " [" + hotelName + " " + hotelId + "]";
    }

    public static void setFirebaseUserId(String userId) {
        track("user " + userId);
    }
}
