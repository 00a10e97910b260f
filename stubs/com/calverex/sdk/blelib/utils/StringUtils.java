// Stand-in for the IoT cloud SDK's BLE library text helper (com.calverex.sdk.blelib.utils).
package com.calverex.sdk.blelib.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or all-whitespace text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
