package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calverex.smart.camera.utils.chaos.DensityUtil;

/**
 * The camera screens' status bar colour and title width.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Gives a title view the width in dp. */
    public static void setTitleLayoutWidth(View view, int widthDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = DensityUtil.dip2px(widthDp);
        view.setLayoutParams(params);
    }
}
