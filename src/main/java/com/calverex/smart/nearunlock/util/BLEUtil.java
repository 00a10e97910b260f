package com.calverex.smart.nearunlock.util;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class BLEUtil {

    private BLEUtil() {
    }

    /**
     * Whether the phone's Bluetooth is on, as the SDK's Bluetooth operator reports it.
     */
    public static boolean checkBLEEnabled() {
        return ThingHomeSdk.getBleOperator().isBluetoothOpened();
    }
}
