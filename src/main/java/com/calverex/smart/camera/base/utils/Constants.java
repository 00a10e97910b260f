package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Shared texts of the camera panels.
 */
public final class Constants {

    private Constants() {
    }

    /** A temperature the camera reports (°C) with its unit, e.g. "23" -> "23℃". */
    public static String translateTemperatureUnit(Context context, String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "--";
        }
        return context.getString(R.string.ipc_temperature_celsius, value);
    }

    /** The battery level as shown: the reported value kept within 0 to 100 percent. */
    public static int displayElectircValue(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
