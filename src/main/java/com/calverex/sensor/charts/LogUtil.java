package com.calverex.sensor.charts;

import com.calverex.smart.android.common.utils.L;

/**
 * The charts' log, under one tag.
 */
public final class LogUtil {
    private static final String TAG = "SensorCharts";

    private LogUtil() {
    }

    public static void i(String msg) {
        L.i(TAG, msg);
    }
}
