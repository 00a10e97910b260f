package com.calverex.smart.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Class loading and app facts for the framework.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * The loader that module, page, service and pipeline classes are loaded with.
     */
    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }

    /**
     * The label of the given package, or null when the package is unknown.
     */
    public static String getApplicationName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
