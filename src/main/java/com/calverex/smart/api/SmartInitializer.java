/*
 * Installs an optional logger and executor, then starts the launcher agent with the application;
 * it also exposes the debug and redirect switches and the startup pipeline calls.
 */
package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.logger.ILogger;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.concurrent.Executor;

/**
 * Smart SDK Initializer
 */
public class SmartInitializer {

    /**
     * DefaultLogger reads this on every d, i and v call, so a change made through setDebug applies
     * from the next log call on.
     */
    public static boolean isDebug = false;

    public static void init(Application application) {
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger) {
        // Set before onCreate so that logs written during startup reach this logger; a null logger
        // is ignored and the current one stays.
        LogUtil.setLogger(logger);
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger,
                            Executor executor) {
        LogUtil.setLogger(logger);
        // Also set before onCreate, so startup work already sees the supplied executor.
        SmartExecutor.getInstance().setExecutor(executor);
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    /**
     * enable debug model
     */
    public static void setDebug(boolean status) {
        isDebug = status;
    }

    /**
     * Enables or disables service redirection in the micro service manager.
     */
    public static void setEnableServiceRedirect(boolean status) {
        MicroServiceManager.getInstance().setEnableRedirect(status);
    }

    public static void startAppCreatePipeline() {
        PipeLineManager.startAppCreatePipeline();
    }

    public static void startSplashCreatePipeline() {
        PipeLineManager.startSplashCreatePipeLine();
    }

    /**
     * This function includes the startAppCreatePipeline and the startSplashCreatePipeline.
     */
    @Deprecated
    public static void startPipeLine() {
        // Runs the app-create pipeline first and then the splash pipeline, the same order as
        // calling the two methods above in turn.
        PipeLineManager.startAppCreatePipeline();
        PipeLineManager.startSplashCreatePipeLine();
    }


}
