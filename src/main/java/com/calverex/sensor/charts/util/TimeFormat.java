/*
 * Truncates epoch milliseconds to whole minutes and back, e.g. 90,500 ms → 1 minute → 60,000 ms.
 */
package com.calverex.sensor.charts.util;

public class TimeFormat {

    public static int getMinuteCount(long ts) {
        return (int) (ts / 60 / 1000);
    }

    public static long minuteCountToTimestamp(int minuteCount) {
        return minuteCount * 60L * 1000L;
    }

    public static long formatTimeToMinuteTs(long ts) {
        return minuteCountToTimestamp(getMinuteCount(ts));
    }
}
