package com.calverex.smart.push.api;

import android.os.Build;

import java.util.Locale;

/**
 * The phone's maker, which decides the push channel and settings page to use.
 */
public class OSPlatform {

    /**
     * The maker in lower case, e.g. "oppo", "xiaomi".
     */
    public static String getPlatform() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
