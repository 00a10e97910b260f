package com.calverex.smart.family.base.utils;

import android.content.res.Resources;

/**
 * Converts dp and sp to pixels with the system display metrics.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
