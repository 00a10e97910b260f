package com.calverex.smart.commonbiz.utils;

/**
 * Whether the SDK's one global device listener is on; off, each device manager listens to its own
 * device.
 */
public final class TangramSDKConfig {
    private static boolean sOpenGlobalListener;

    private TangramSDKConfig() {
    }

    public static boolean isOpenGlobalListener() {
        return sOpenGlobalListener;
    }
}
