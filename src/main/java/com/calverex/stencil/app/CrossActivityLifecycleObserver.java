package com.calverex.stencil.app;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Logs the app's passage to the foreground (first activity started) and to the background (last
 * activity stopped), as the launcher agent reports them across all activities.
 */
public class CrossActivityLifecycleObserver implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    private static final String TAG = "CrossActivityLifecycle";

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        L.i(TAG, "app to foreground: " + activity.getClass().getName());
    }

    @Override
    public void onStopped(Activity activity) {
        L.i(TAG, "app to background: " + activity.getClass().getName());
    }

    @Override
    public void onDestroyed(Activity activity) {
    }
}
