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
}
