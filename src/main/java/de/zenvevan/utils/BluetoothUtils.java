/*
 * True only when the device gives a Bluetooth manager with an adapter that is switched on; a
 * missing manager or adapter counts as off.
 */
package de.zenvevan.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    public static boolean isBluetoothEnabled() {
        BluetoothManager manager = (BluetoothManager) ApplicationProvider.context().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }
}
