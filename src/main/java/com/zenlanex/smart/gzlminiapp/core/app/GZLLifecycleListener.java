package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Watches the host app's activities: tells its callback when the app comes to the foreground or
 * goes to the background (started activities 0 -> 1 and 1 -> 0), and which activity is now in
 * front.
 */
public class GZLLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback,
        Application.ActivityLifecycleCallbacks {

    @Nullable
    private GZLLifecycleCallback callback;
    private int startedCount;

    public void setGZLLifecycleCallback(@Nullable GZLLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && callback != null) {
            callback.onHostAppShow();
        }
    }

    @Override
    public void onStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0 && callback != null) {
            callback.onHostAppHide();
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (callback != null) {
            callback.onActivityChanged(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Told about the host app's foreground state and its front activity.
     */
    public interface GZLLifecycleCallback {
        void onActivityChanged(Activity activity);

        void onHostAppHide();

        void onHostAppShow();
    }
}
