// Stand-in for the android-permission-manager library (not served by any registry): written from this project's callers.
package com.github.buchandersenn.android_permission_manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionGrantedCallback;

/**
 * Asks an activity's user for permissions and calls back once they are granted; the activity hands
 * the answers on through {@link #handlePermissionResult}.
 */
public class PermissionManager {

    private final Activity mActivity;
    private final SparseArray<OnPermissionGrantedCallback> mPending = new SparseArray<>();
    private int mNextRequestCode = 1;

    private PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public static PermissionManager create(Activity activity) {
        return new PermissionManager(activity);
    }

    /**
     * Calls back at once when all permissions are granted already; otherwise asks for them.
     */
    public void request(OnPermissionGrantedCallback onGranted, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onGranted.onPermissionGranted();
            return;
        }
        int requestCode = mNextRequestCode++;
        mPending.put(requestCode, onGranted);
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        OnPermissionGrantedCallback onGranted = mPending.get(requestCode);
        if (onGranted == null) {
            return;
        }
        mPending.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            onGranted.onPermissionGranted();
        }
    }
}
