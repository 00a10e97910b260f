package com.calverex.smart.outdoor.util;

/**
 * Keys under which the value-added services keep a device's state on the phone.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The key of a device's value-added service status. */
    public static String getDeviceValueAddMapKey(String devId) {
        return "values_add_status_" + devId;
    }
}
