/*
 * Registers a single StatActivityLifecycleCallbacks with the Application, and a static flag makes
 * repeated register calls do nothing. unregister removes the callbacks and drops the instance, so
 * the next register makes a new one.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Application;

public class StatActivityLifecycle {
    private static boolean isRegister = false;

    private static StatActivityLifecycleCallbacks callbacks = null;

    public static void register(Application application) {
        if (isRegister) {
            return;
        }

        if (callbacks == null) {
            callbacks = new StatActivityLifecycleCallbacks();
        }
        // The flag is set only after registration succeeds, so a failed registration lets the next
        // call try again.
        application.registerActivityLifecycleCallbacks(callbacks);
        isRegister = true;
    }

    public static void unregister(Application application) {
        if (null != callbacks && null != application) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
        isRegister = false;
    }
}
