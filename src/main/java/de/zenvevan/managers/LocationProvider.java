/*
 * Finds the user's location on request and keeps the last one in memory. loadLocation checks the
 * location permission first. It then takes the first last-known fix among the enabled providers,
 * or else asks GPS or the network provider for one update on the main looper. Each fix goes
 * through locationFound, which keeps it, saves it, updates the proximity manager and only then
 * tells the listener. Each failure tells the proximity manager before the listener.
 */
package de.zenvevan.managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import de.zenvevan.utils.ApplicationProvider;

/**
 * The user's location from the platform's LocationManager. Each location found is stored in the
 * preferences and updates the user's proximity to the checked hotel.
 */
public class LocationProvider {

    /**
     * Created on the first call to instance() and shared from then on.
     */
    private static LocationProvider sInstance;

    private Location mLocation;

    public interface OnLocationFound {
        void onLocationFound(Location location);

        void onLocationNotFoundError(String message);
    }

    private LocationProvider() {
    }

    public static LocationProvider instance() {
        if (sInstance == null) {
            sInstance = new LocationProvider();
        }
        return sInstance;
    }

    public boolean haveCoordinates() {
        return mLocation != null;
    }

    /**
     * 0 stands for no location as well as for a real zero, so callers check haveCoordinates first.
     */
    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    public boolean hasLocationPermissions() {
        Context context = ApplicationProvider.context();
        // Either fine or coarse access is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The last known location of an enabled provider, or else the next one it finds.
     */
    @SuppressLint("MissingPermission")
    public void loadLocation(OnLocationFound listener) {
        LocationManager manager = (LocationManager) ApplicationProvider.context().getSystemService(Context.LOCATION_SERVICE);
        // Without permission nothing is asked of the manager, and the listener gets the error at
        // once.
        if (!hasLocationPermissions() || manager == null) {
            locationNotFound(listener, "No permission to read the location");
            return;
        }
        // Only enabled providers are asked, in the order the manager lists them; the first
        // non-null last-known fix is used, whatever its age.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                locationFound(listener, last);
                return;
            }
        }
        // GPS is preferred over the network provider; with neither enabled the load fails.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            locationNotFound(listener, "Location services are disabled");
            return;
        }
        // The answer comes later, on the main thread, through the same locationFound path.
        manager.requestSingleUpdate(provider, location -> locationFound(listener, location), Looper.getMainLooper());
    }

    private void locationFound(OnLocationFound listener, Location location) {
        mLocation = location;
        PreferencesManager.Companion.instance().savePreferenceUserLocation(location);
        UserProximityManager.instance().onLocationUpdateSucceed(location);
        listener.onLocationFound(location);
    }

    private void locationNotFound(OnLocationFound listener, String message) {
        UserProximityManager.instance().onLocationUpdateFailed();
        listener.onLocationNotFoundError(message);
    }
}
