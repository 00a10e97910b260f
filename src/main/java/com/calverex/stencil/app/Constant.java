package com.calverex.stencil.app;

import android.app.Activity;

import com.calverex.smart.utils.ActivityStackUtil;

/**
 * The app's state the stencil's pages read: the activity in the foreground.
 */
public class Constant {

    /**
     * The started activity, or null when the app is in the background.
     */
    public static Activity getForeActivity() {
        return ActivityStackUtil.getForeActivity();
    }
}
