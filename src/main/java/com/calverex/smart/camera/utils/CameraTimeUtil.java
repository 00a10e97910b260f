package com.calverex.smart.camera.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the camera screens.
 */
public final class CameraTimeUtil {

    private CameraTimeUtil() {
    }

    /** A month or day number as two digits, e.g. 3 -> "03". */
    public static String formatCalender(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A time of the playback ruler (seconds) as HH:mm:ss. */
    public static String timeFormat(long seconds) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
