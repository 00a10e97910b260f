package com.calverex.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen, in pixels.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
