package com.calverex.smart.utils;

import android.graphics.Typeface;

import com.calverex.smart.theme.ThingTheme;

import java.util.Locale;

/**
 * Fonts named in the UI config: a size (a number of dp or a theme text size such as "T4") and an
 * optional weight after a comma ("T4,bold").
 */
public class ThingFontUtils {

    private ThingFontUtils() {
    }

    /**
     * {size in dp, Typeface style}.
     */
    public static int[] getFont(String font) {
        String[] parts = font.split(",");
        String size = parts[0].trim();
        int dp;
        if (ThingDimenUtils.isFloat(size)) {
            dp = Math.round(Float.parseFloat(size));
        } else {
            dp = Math.round(ThingTheme.INSTANCE.getDimen(size.contains(".") ? size : size + ".f"));
        }
        int style = Typeface.NORMAL;
        if (parts.length > 1) {
            String weight = parts[1].trim().toLowerCase(Locale.US);
            if (weight.contains("bold") || weight.contains("medium") || weight.contains("semibold")) {
                style = Typeface.BOLD;
            }
        }
        return new int[]{dp, style};
    }
}
