package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.basic.pad.ThingPadUtil;

/**
 * Pad facts for the screens, from ThingPadUtil.
 */
public class PadUtil {

    private PadUtil() {
    }

    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }

    public static int[] getPadPopupSizeSpec(Context context) {
        return ThingPadUtil.getPadPopupSizeSpec(context);
    }
}
