// Stand-in for the IoT cloud SDK's app-foreground tracker: counts the app's started activities and
// posts ForeGroundStatusModel on the SDK's event bus when the first one starts or the last one stops
// (registered by ThingHomeSdk.init).
package com.calverex.smart.android.device.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.sdk.ThingSdk;

public final class ThingActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final ThingActivityLifecycleCallback INSTANCE = new ThingActivityLifecycleCallback();
    private int started;

    private ThingActivityLifecycleCallback() {
    }

    public static ThingActivityLifecycleCallback getInstance(Application application) {
        return INSTANCE;
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean first;
        synchronized (this) {
            first = started++ == 0;
        }
        if (first) ThingSdk.getEventBus().post(new ForeGroundStatusModel(true));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean last;
        synchronized (this) {
            last = started > 0 && --started == 0;
        }
        if (last) ThingSdk.getEventBus().post(new ForeGroundStatusModel(false));
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
