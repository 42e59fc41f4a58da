// Stand-in for the android-permission-manager library (not served by any registry): written from this project's callers.
package com.github.buchandersenn.android_permission_manager.callbacks;

public interface OnPermissionGrantedCallback {
    void onPermissionGranted();
}
