// Stand-in for the IoT cloud SDK: reads a BLE device's capability bits (its
// bluetoothCapability, a decimal bit mask) by index.
package com.calverex.smart.android.device.utils;

public final class ThingBleUtil {
    private ThingBleUtil() {
    }

    public static boolean parseBleDeviceCapability(String capability, int index) {
        if (capability == null || capability.isEmpty()) return false;
        try {
            return ((Long.parseLong(capability) >> index) & 1L) == 1L;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
