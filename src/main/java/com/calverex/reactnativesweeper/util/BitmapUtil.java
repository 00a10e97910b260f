package com.calverex.reactnativesweeper.util;

import android.graphics.Color;

public class BitmapUtil {

    /**
     * "#AARRGGBB" of the colour.
     */
    public static String colorToHexValue(Color color) {
        return String.format("#%08X", color.toArgb());
    }
}
