package com.calverex.sensor.dataCenter.util;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's Bluetooth state.
 */
public class BleUtils {

    @SuppressWarnings("MissingPermission")
    public static boolean checkBleIsOpen() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
