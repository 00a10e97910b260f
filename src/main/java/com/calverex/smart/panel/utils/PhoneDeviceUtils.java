package com.calverex.smart.panel.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the phone by its memory and cores, so slower phones get the loading overlay sooner.
 */
public final class PhoneDeviceUtils {

    public enum LEVEL {
        HIGH, MIDDLE, LOW, UNKNOWN
    }

    private static final long GB = 1024L * 1024L * 1024L;

    private PhoneDeviceUtils() {
    }

    public static LEVEL getLevel(Context context) {
        if (context == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        int cores = Runtime.getRuntime().availableProcessors();
        if (info.totalMem >= 6 * GB && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (info.totalMem >= 4 * GB && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        return LEVEL.LOW;
    }
}
