package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** dp to whole pixels on this context's screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
