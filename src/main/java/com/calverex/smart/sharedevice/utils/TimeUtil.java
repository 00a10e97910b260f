package com.calverex.smart.sharedevice.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Share end times as numbers: milliseconds since the epoch.
 */
public class TimeUtil {

    public static long getCurrentTimeNumber() {
        return System.currentTimeMillis();
    }

    /** The end of the given day (month 1..12). */
    public static long dateToNumber(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 23, 59, 59);
        return calendar.getTimeInMillis();
    }

    public static String numberToDate(long number) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(number));
    }
}
