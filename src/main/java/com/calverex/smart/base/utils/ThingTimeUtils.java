package com.calverex.smart.base.utils;

import android.text.format.DateFormat;

import com.calverex.smart.api.MicroContext;

public class ThingTimeUtils {

    private ThingTimeUtils() {
    }

    /**
     * Whether the device shows times in 12-hour form.
     */
    public static boolean isTimeMode12Hour() {
        return !DateFormat.is24HourFormat(MicroContext.getApplication());
    }
}
