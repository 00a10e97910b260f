package com.calverex.smart.camera.uiview.calendar;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Days of the playback calendar as "yyyyMMdd" texts.
 */
public final class CalendarUtils {
    private static final String DAY = "yyyyMMdd";

    private CalendarUtils() {
    }

    private static java.util.Calendar parse(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
            format.setLenient(false);
            Date date = format.parse(day);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(java.util.Calendar c) {
        return new SimpleDateFormat(DAY, Locale.US).format(c.getTime());
    }

    /** Today in the time zone. */
    public static String getCurrentDayString(java.util.TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }

    /** The day as the title shows it, e.g. "20261216" -> "2026-12-16". */
    public static String parseDay(String day) {
        java.util.Calendar c = parse(day);
        return c == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    public static String preDay(String day) {
        java.util.Calendar c = parse(day);
        if (c == null) {
            return null;
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        return format(c);
    }

    /** The next day, or null when it is after today. */
    public static String nextDay(String day) {
        java.util.Calendar c = parse(day);
        if (c == null) {
            return null;
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            return null;
        }
        return format(c);
    }

    /** {year, month (1-12), day}. */
    public static int[] getCurrentDateArray(String day) {
        java.util.Calendar c = parse(day);
        if (c == null) {
            c = java.util.Calendar.getInstance();
        }
        return new int[]{c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)};
    }
}
