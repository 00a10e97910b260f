package com.calverex.smart.location.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app's own package name and launcher icon, for the location pages.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The application's icon, or null when the package manager does not know the app.
     */
    public static Drawable getApplicationIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }
}
