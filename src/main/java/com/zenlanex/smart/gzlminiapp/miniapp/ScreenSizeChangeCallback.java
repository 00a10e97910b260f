/*
 * Base for listeners that react only to changes in Configuration.screenLayout and ignore other
 * configuration changes. onConfigurationChanged keeps the last seen screenLayout and calls the
 * subclass's onScreenChanged when a new configuration differs from it.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/** 
 * @Description: 屏幕大小改变监听接口 
 */
abstract class ScreenSizeChangeCallback implements ComponentCallbacks {
    public static final String TAG = "ScreenSizeChangeCallback";

    private Configuration mConfiguration;

    /**
     * 屏幕大小发生变化的时候
     */
    public abstract void onScreenChanged();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The first callback only records a baseline. Since the stored value then equals the new
        // one, the first change never triggers onScreenChanged.
        if (mConfiguration == null) {
            mConfiguration = new Configuration();
            mConfiguration.screenLayout = newConfig.screenLayout;
        }

        if (mConfiguration.screenLayout != newConfig.screenLayout) {
            GZLLog.i(TAG, "onScreenChanged");
            // 屏幕大小发生改变
            onScreenChanged();
        }
        // The value is stored after the comparison, so the next callback compares against this
        // configuration.
        mConfiguration.screenLayout = newConfig.screenLayout;
    }

    @Override
    public void onLowMemory() {

    }
}
