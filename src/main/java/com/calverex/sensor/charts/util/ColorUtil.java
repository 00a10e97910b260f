package com.calverex.sensor.charts.util;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;

import java.util.Locale;

/**
 * The charts' colours as hex text without '#': "RRGGBB" or "AARRGGBB".
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour resource colorRes of the app as "AARRGGBB". */
    public static String getColorString(int colorRes) {
        return String.format(Locale.US, "%08X", ContextCompat.getColor(MicroContext.getApplication(), colorRes));
    }

    /** Whether color is six or eight hex digits. */
    public static boolean isColorString(String color) {
        return color != null && (color.length() == 6 || color.length() == 8) && color.matches("[0-9a-fA-F]+");
    }

    /** The colour of "RRGGBB" (opaque) or "AARRGGBB". */
    public static int colorString2Int(String color) {
        long value = Long.parseLong(color, 16);
        return color.length() == 6 ? (int) (0xFF000000L | value) : (int) value;
    }
}
