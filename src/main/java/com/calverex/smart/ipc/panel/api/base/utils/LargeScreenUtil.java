package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;

import com.calverex.basic.split.LargeScreen;

/**
 * Whether the camera screens lay out for a large screen.
 */
public final class LargeScreenUtil {

    private LargeScreenUtil() {
    }

    /** A pad that shows the app full screen (not split). */
    public static boolean showAsPad(Context context) {
        return LargeScreen.showAsNormalPad(context);
    }
}
