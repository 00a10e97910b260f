package com.calverex.smart.uispecs.component.util;

import android.graphics.Color;

/**
 * Colour helpers of the UI specs.
 */
public class ColorUtil {

    /** The colour with its alpha set to the given fraction (0..1). */
    public static int getColor(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
