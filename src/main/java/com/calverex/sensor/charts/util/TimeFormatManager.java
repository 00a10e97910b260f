/*
 * Lazy-holder singleton: the JVM creates the one instance when TimeFormatHolder is first used.
 * time2String pads values up to 9 with a leading zero when asked, e.g. 7 → "07".
 */
package com.calverex.sensor.charts.util;

public class TimeFormatManager {

    private static final String TAG = "TimeFormatM";

    private TimeFormatManager() {}

    public static final class TimeFormatHolder {
        public static final TimeFormatManager INSTANCE = new TimeFormatManager();

        private TimeFormatHolder() {}
    }

    public static TimeFormatManager getInstance() {
        return TimeFormatHolder.INSTANCE;
    }

    private static String time2String(boolean need_zero, int time) {
        if (time <= 9 && need_zero) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    private boolean is24Hours() {
        return true;
    }
}
