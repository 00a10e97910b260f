package com.calverex.smart.camera.uiview.timerrulerview;

import java.util.Calendar;
import java.util.TimeZone;

/** Day bounds in a given time zone (a camera's days run in the camera's zone). */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static long getCurrentTimeMillSeconds(TimeZone timeZone) {
        return Calendar.getInstance(timeZone).getTimeInMillis();
    }

    /** The start (milliseconds) of the day that holds time. */
    public static long getTodayStart(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The start (milliseconds) of the day after the one that holds time. */
    public static long getTodayEnd(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getTodayStart(time, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
