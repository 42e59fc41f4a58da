package de.zenvevan.utils.permissionCard;

import android.Manifest;
import android.app.Activity;

import com.github.buchandersenn.android_permission_manager.PermissionManager;
import com.github.buchandersenn.android_permission_manager.callbacks.OnPermissionGrantedCallback;

/**
 * Asks for the runtime permissions a screen needs; the screen hands the answers to its manager.
 */
public class PermissionsRequester {

    private final PermissionManager mPermissionManager;

    public PermissionsRequester(Activity activity) {
        mPermissionManager = PermissionManager.create(activity);
    }

    public PermissionManager getPermissionManager() {
        return mPermissionManager;
    }

    /**
     * Storage is asked for to keep downloaded files.
     */
    public void requestStoragePermissionsForApplication(Activity activity, OnPermissionGrantedCallback onGranted) {
        mPermissionManager.request(onGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
