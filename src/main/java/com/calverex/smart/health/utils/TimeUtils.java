package com.calverex.smart.health.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Local-time stamps (ms) of the digit strings the devices' data are keyed by; 0 when unreadable. */
public class TimeUtils {

    private static long stamp(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getStampDay(String day) {
        return stamp("yyyyMMdd", day);
    }

    public static long getStampMinute(String minute) {
        return stamp("yyyyMMddHHmm", minute);
    }

    public static long getStampSecond(String second) {
        return stamp("yyyyMMddHHmmss", second);
    }
}
