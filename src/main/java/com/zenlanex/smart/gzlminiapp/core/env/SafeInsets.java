/*
 * Records the screen's safe-area insets in dp, measured once from an Activity's display cutout and
 * afterwards only read through the getters.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * 安全区域
 */

public class SafeInsets {
    private int top;
    private int left;
    private int right;
    private int bottom;
    private boolean isInited = false;

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    /**
     * A null activity returns without setting isInited, so a later call can still measure; every
     * other path locks in its result, even when it is all zeros.
     */
    public void initSafeSize(Activity activity) {
        if (isInited) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            View decorView = null;
            if (window != null) {
                decorView = window.getDecorView();
            }
            WindowInsets insets = null;
            if (decorView != null) {
                // getRootWindowInsets returns null while the view is not attached, which leaves
                // every inset at 0.
                insets = decorView.getRootWindowInsets();
            }
            DisplayCutout cutout = null;
            if (insets != null) {
                cutout = insets.getDisplayCutout();
            }
            top = cutout != null ? DPUtils.px2dip(activity, cutout.getSafeInsetTop()) : 0;
            left = cutout != null ? DPUtils.px2dip(activity, cutout.getSafeInsetLeft()) : 0;
            right = cutout != null ? DPUtils.px2dip(activity, cutout.getSafeInsetRight()) : 0;
            bottom = cutout != null ? DPUtils.px2dip(activity, cutout.getSafeInsetBottom()) : 0;
        } else {
            // Before Android P there is no cutout API; right and bottom then hold the screen width
            // and height in dp rather than inset sizes.
            int[] wh = GZLMiniAppUtil.getScreenWHDp(activity);
            top = 0;
            left = 0;
            right = wh != null ? wh[0] : 0;
            bottom = wh != null ? wh[1] : 0;
        }
        isInited = true;
    }
}
