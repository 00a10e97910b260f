// Stand-in for the IoT cloud SDK's ThingCommonUtil.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import java.util.TimeZone;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static String getLang(Context context) {
        return ThingUtil.getLang(context);
    }

    public static String getCountryCode(Context context, String def) {
        return ThingUtil.getCountryCode(context, def);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** This app is the branded app, not the vendor's common app. */
    public static boolean isThingCommonApp(Context context) {
        return false;
    }
}
