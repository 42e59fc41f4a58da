/*
 * Turns each location update into a "close_proximity" or "far_proximity" key based on distance to
 * the checked hotel, stores that key in preferences and notifies one weakly held listener only
 * when the key changes. A failed location update counts as far. Without a checked hotel an update
 * changes nothing, and the listener is registered only when the proximity filtering resource flag
 * is on.
 */
package de.zenvevan.managers;

import android.location.Location;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.utils.ApplicationProvider;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class UserProximityManager {

    /**
     * Comparison is strict: 1999.9 m counts as close, exactly 2000 m as far.
     */
    private static final float MINIMUM_DISTANCE_IN_METERS_FOR_CLOSE_PROXIMITY = 2000;
    private static UserProximityManager sInstance;

    private WeakReference<OnUserProximityChangesListener> onUserProximityChangesListenerWeakReference;

    private UserProximityManager() {}

    public static UserProximityManager instance() {
        if (sInstance == null) {
            sInstance = new UserProximityManager();
        }
        return sInstance;
    }

    public void onLocationUpdateSucceed(Location currentUserLocation) {
        Hotel checkedHotel = HotelManager.instance().getCheckedHotel();
        // With no checked hotel the stored key stays as it was and no listener is called.
        if (checkedHotel == null) {
            return;
        }
        // The empty provider name is harmless because this Location only carries coordinates for
        // distanceTo.
        Location locationHotel = new Location("");
        locationHotel.setLatitude(checkedHotel.getLatitude());
        locationHotel.setLongitude(checkedHotel.getLongitude());
        float distanceInMeters = currentUserLocation.distanceTo(locationHotel);
        String userProximityKey = distanceInMeters < MINIMUM_DISTANCE_IN_METERS_FOR_CLOSE_PROXIMITY ? "close_proximity" : "far_proximity";
        updateUserProximity(userProximityKey);
        Timber.e(" UserProximity=" + userProximityKey);
    }

    public void onLocationUpdateFailed() {
        updateUserProximity("far_proximity");
    }

    private void updateUserProximity(String userProximityKey) {
        // Repeating the stored key is a no-op, so steady updates don't flood the listener.
        if (PreferencesManager.Companion.instance().getPreferenceUserProximityTypeToHotel().equals(userProximityKey)) {
            return;
        }
        PreferencesManager.Companion.instance().savePreferenceUserProximityTypeToHotel(userProximityKey);
        notifyListenerAboutProximityChanges();
    }

    private void notifyListenerAboutProximityChanges() {
        // The listener is held weakly, so a collected listener is silently skipped.
        if (onUserProximityChangesListenerWeakReference != null && onUserProximityChangesListenerWeakReference.get() != null) {
            onUserProximityChangesListenerWeakReference.get().onUserProximityChanged();
        }
    }

    public void setOnUserProximityChangesListenerIfNecessary(OnUserProximityChangesListener onUserProximityChangesListener) {
        // When the flag is off, any earlier listener stays in place; when on, the new one replaces
        // it.
        if (ApplicationProvider.context().getResources().getBoolean(R.bool.proximity_tag_filtering_enabled)) {
            onUserProximityChangesListenerWeakReference = new WeakReference<>(onUserProximityChangesListener);
        }
    }

    public interface OnUserProximityChangesListener {

        void onUserProximityChanged();
    }
}
