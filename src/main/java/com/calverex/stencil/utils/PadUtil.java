package com.calverex.stencil.utils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

/**
 * Pad facts for the screens.
 */
public class PadUtil {

    /**
     * The stored ui-style flag that ThingPadUtil.isPad reads too.
     */
    private static final String IS_PAD_MODE = "app_ui_style_pad";

    private PadUtil() {
    }

    public static boolean isPad() {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(IS_PAD_MODE, false);
    }
}
