package com.calverex.smart.utils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone labels of the device pages.
 */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /**
     * The standard (no daylight saving) offset of a zone as "+hh:mm": "Asia/Kolkata" gives
     * "+05:30", "America/St_Johns" "-03:30".
     */
    public static String getTimezoneGCMById(String timezoneId) {
        int rawOffset = TimeZone.getTimeZone(timezoneId).getRawOffset();
        int minutes = Math.abs(rawOffset) / 1000 / 60;
        return String.format(Locale.US, "%s%02d:%02d", rawOffset < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
