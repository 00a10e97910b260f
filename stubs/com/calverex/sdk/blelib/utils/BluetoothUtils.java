// Stand-in for the IoT cloud SDK's BLE library Bluetooth helpers (com.calverex.sdk.blelib.utils):
// hands on to the SDK stand-in's BLE operator, so both tell the same radio state.
package com.calverex.sdk.blelib.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    public static boolean isBleSupported() {
        return ThingHomeSdk.getBleOperator().isBleSupported();
    }

    public static boolean isBluetoothEnabled() {
        return ThingHomeSdk.getBleOperator().isBluetoothOpened();
    }
}
