package com.calverex.utilscore.core;

import android.app.Application;

import com.calverex.smart.api.MicroContext;
import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.ui.IToast;

/**
 * The core utilities' set-up: the application, channel, debug flag, logger, toast and
 * environment they work with.
 */
public class ThingUtilsCore {

    private static volatile Application sApplication;
    private static volatile String sChannel;
    private static volatile boolean sDebug;
    private static volatile IToast sToast;
    private static volatile ThingApiConfig sApiConfig;

    private ThingUtilsCore() {
    }

    public static void init(Application application, String channel, boolean isDebug, ILogger logger,
                            IToast toast, ThingApiConfig apiConfig) {
        sApplication = application;
        sChannel = channel;
        sDebug = isDebug;
        sToast = toast;
        sApiConfig = apiConfig;
        ThingLogUtil.setLogger(logger);
    }

    /**
     * The application given to init, else the running app's.
     */
    public static Application getApplication() {
        Application application = sApplication;
        return application != null ? application : MicroContext.getApplication();
    }

    public static String getChannel() {
        return sChannel;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static IToast getToast() {
        return sToast;
    }

    public static ThingApiConfig getApiConfig() {
        return sApiConfig;
    }
}
