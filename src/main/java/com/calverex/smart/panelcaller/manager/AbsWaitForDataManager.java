package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

/**
 * Waits for a device's or group's data to reach the device core cache, then opens its panel
 * through the panel caller.
 */
public abstract class AbsWaitForDataManager {

    protected final AbsPanelCallerService mPanelCaller;

    protected AbsWaitForDataManager(AbsPanelCallerService panelCaller) {
        mPanelCaller = panelCaller;
    }

    /** True once the data is in the cache. */
    public abstract boolean isDataExist();

    public void goPanel(Activity activity) {
        goPanel(activity, null);
    }

    public abstract void goPanel(Activity activity, Bundle bundle);
}
