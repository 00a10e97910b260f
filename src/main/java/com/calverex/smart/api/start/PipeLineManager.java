/*
 * Routes each startup pipeline request to one of two implementations, choosing the one that uses
 * the module class cache or the one that does not. All four start methods repeat the same choice,
 * and it is made again on every call, so a change in the cache setting affects the next start
 * without any reset. Every method returns nothing and passes its work straight to the chosen
 * implementation. The constants are public scenario names; the shown methods never read them.
 */
package com.calverex.smart.api.start;

import androidx.annotation.NonNull;

import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.pipeline.PipeLineManagerImpl;
import com.calverex.smart.framework.pipeline.PipeLineManagerImpl2;

/**
 * A wrapper class for starting pipeline by scenario. Delegates to
 * {@link com.calverex.smart.framework.pipeline.PipeLineManagerImpl2} when the module class cache is used,
 * otherwise to {@link com.calverex.smart.framework.pipeline.PipeLineManagerImpl}.
 */
public class PipeLineManager {

    public static final String PIPE_LINE_TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED";
    public static final String PIPE_LINE_APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC";
    public static final String PIPE_LINE_APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC";
    public static final String PIPE_LINE_APPLICATION_START = "PIPELINE_APPLICATION_START";
    public static final String PIPE_LINE_BUSINESS = "PIPE_LINE_BUSINESS_";

    /**
     * start applicationCreatePipeline
     */
    public static void startAppCreatePipeline() {
        // The cache check runs on every call and is never stored, so two calls made before and
        // after a change in the setting can reach different implementations.
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startAppCreatePipe();
        } else {
            PipeLineManagerImpl.startAppCreatePipe();
        }
    }

    /**
     * start splashActivity create pipeline
     */
    public static void startSplashCreatePipeLine() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startSplashCreatePipeline();
        } else {
            PipeLineManagerImpl.startSplashCreatePipeline();
        }
    }

    /**
     * start tabLauncher
     */
    public static void startTabLauncherPipeLine() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startTabLauncherPipeLine();
        } else {
            PipeLineManagerImpl.startTabLauncherPipeLine();
        }
    }

    /**
     * start any pipeline
     */
    public static void startApplicationScenarioPipeLine(@NonNull String scenario) {
        // The scenario string goes unchanged to the chosen implementation. @NonNull is only an
        // annotation, so a null argument is not stopped here.
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startScenarioPipeLine(scenario);
        } else {
            PipeLineManagerImpl.startScenarioPipeLine(scenario);
        }
    }
}
