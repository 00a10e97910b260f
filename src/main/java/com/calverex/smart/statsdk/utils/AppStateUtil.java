/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks and decides
 * whether uploads may run. startMonitor registers the singleton. Started and stopped activities
 * move a counter, and when it falls to zero on a non-finishing stop the app is marked background
 * and given one upload allowance, which canUpload spends.
 */
package com.calverex.smart.statsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class AppStateUtil implements Application.ActivityLifecycleCallbacks {

    private AppStateUtil() {
    }

    public static final AppStateUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Activities started and not yet stopped.
     */
    private AtomicInteger activityCount = new AtomicInteger();
    private boolean isAppFront = true;
    /**
     * Background allowance: 1 right after going to background, otherwise 0.
     */
    private int BACKGROUND_UPLOAD_NUM = 1;

    public boolean canUpload() {
        // In the background the first call turns 1 into 0 and returns true; the next turns 0 into
        // -1, resets it to 0 and returns false, as every later call does until a new background
        // transition.
        boolean appFront = isAppFront;

        if (!isAppFront) {
            BACKGROUND_UPLOAD_NUM--;
            if (BACKGROUND_UPLOAD_NUM == 0) {
                return true;
            }
            BACKGROUND_UPLOAD_NUM = 0;
        }

        return appFront;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCount.getAndIncrement();
        // Starting any activity cancels a pending background allowance; isAppFront itself turns
        // true only on resume.
        BACKGROUND_UPLOAD_NUM = 0;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        isAppFront = true;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        int value = activityCount.decrementAndGet();
        // When the last started activity stops because it is finishing, the front flag is left
        // unchanged.
        if (value == 0 && !activity.isFinishing()) {
            isAppFront = false;
            BACKGROUND_UPLOAD_NUM = 1;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public void startMonitor(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static final class InstanceHolder {
        private static final AppStateUtil INSTANCE = new AppStateUtil();

        private InstanceHolder() {
        }
    }
}
