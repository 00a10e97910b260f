package com.calverex.smart.utils;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * The width of the app's display area in px.
     */
    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
