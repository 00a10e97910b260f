package com.calverex.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * Common helpers of the app shell: whether this is the vendor's own generic app (not a branded
 * one), and the screen's metrics.
 */
public final class ThingCommonUtil {

    private ThingCommonUtil() {
    }

    /**
     * The generic app is marked in the pack config; a branded app such as this one is not.
     */
    public static boolean isThingCommonApp(Context context) {
        return PackConfig.getBoolean("is_thing_common_app", false);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
