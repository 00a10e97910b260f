package com.calverex.stencil.app;

import android.app.Application;
import android.content.Context;

import com.calverex.utilscore.config.ThingAppConfig;

/**
 * The app's build facts for the stencil screens (context, flavor/channel, debug), kept together
 * with ThingAppConfig.
 */
public class GlobalConfig {

    public static boolean DEBUG;

    public static Context context;

    private GlobalConfig() {
    }

    public static void init(Context appContext, String flavor, boolean debug) {
        DEBUG = debug;
        context = appContext;
        ThingAppConfig.init(appContext, flavor, debug);
    }

    public static String getFlavor() {
        return ThingAppConfig.getFlavor();
    }

    public static Application getApplication() {
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
