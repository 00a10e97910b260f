package com.calverex.smart.utils;

import android.text.TextUtils;

/**
 * String helpers of the device pages.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Masks the middle of an IPv4 address for display: "192.168.1.23" gives "192.*.*.23". Other
     * text comes back unchanged.
     */
    public static String ipDesensitization(String ip) {
        if (TextUtils.isEmpty(ip)) return ip;
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return ip;
        return parts[0] + ".*.*." + parts[3];
    }

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The string resource formatted with the arguments. */
    public static String format(android.content.Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
