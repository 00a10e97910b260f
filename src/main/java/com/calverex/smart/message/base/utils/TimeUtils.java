package com.calverex.smart.message.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message times.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Formats a message time (seconds since the epoch) with the pattern, in this device's time zone. */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
    }
}
