package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

/**
 * Whether the camera screens lay out for a large screen.
 */
public final class LargeScreenUtil {

    private LargeScreenUtil() {
    }

    /** A pad that shows the app full screen (not split); callers without a context pass null. */
    public static boolean showAsPad(Context context) {
        return LargeScreen.showAsNormalPad(context != null ? context : MicroContext.getApplication());
    }

    /** The area a pad screen leaves the app: width, height. */
    public static int[] getPadSafeArea(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }
}
