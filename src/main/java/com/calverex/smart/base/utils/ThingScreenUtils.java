package com.calverex.smart.base.utils;

import android.content.res.Resources;

/**
 * The screen's size in px.
 */
public class ThingScreenUtils {

    private ThingScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
