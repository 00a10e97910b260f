package com.calverex.reactnativesweeper.util;

import android.content.Context;

public class SizeUtils {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
