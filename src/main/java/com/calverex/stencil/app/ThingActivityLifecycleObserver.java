package com.calverex.stencil.app;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Keeps ActivityStackUtil's list of open activities and its foreground activity in step with the
 * activity lifecycle.
 */
public class ThingActivityLifecycleObserver extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackUtil.attachActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStackUtil.attachForeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStackUtil.detachForeActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackUtil.detachActivity(activity);
    }
}
