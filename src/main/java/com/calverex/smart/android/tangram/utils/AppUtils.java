package com.calverex.smart.android.tangram.utils;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.android.tangram.impl.TangramCoreDependence;

/**
 * The application the config core works in: the one it was given, else the app's.
 */
public final class AppUtils {

    private static volatile Context sContext;

    private AppUtils() {
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Application getApplication() {
        Context context = sContext;
        if (context == null) {
            context = TangramCoreDependence.getInstance().getMicroContextInterface().getContext();
        }
        return context instanceof Application ? (Application) context
                : context == null ? null : (Application) context.getApplicationContext();
    }
}
