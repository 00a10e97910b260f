package com.calverex.stencil.utils;

import android.app.Application;
import android.os.Build;

/**
 * Whether Android draws this app edge to edge whatever the screens ask (Android 15, API 35, and
 * the app targeting it), so the screens pad themselves for the system bars.
 */
public class Api35E2EUtil {

    private static final int API_35 = 35;

    private Api35E2EUtil() {
    }

    public static boolean forceEdge2Edge(Application application) {
        if (application == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= API_35
                && application.getApplicationInfo().targetSdkVersion >= API_35;
    }
}
