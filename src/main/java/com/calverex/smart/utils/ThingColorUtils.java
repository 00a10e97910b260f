package com.calverex.smart.utils;

import android.graphics.Color;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Colours named in the UI config: "#RRGGBB" / "#AARRGGBB", or a theme colour ("M1", "B4_2") with
 * an optional foreground level ("B1.N2" or "B1_N2").
 */
public class ThingColorUtils {

    private ThingColorUtils() {
    }

    public static int getColor(String color) {
        String value = color.trim();
        if (value.startsWith("#")) {
            return Color.parseColor(value);
        }
        String key = value.toUpperCase(Locale.US).replace('.', '_');
        String level = null;
        int n = key.indexOf("_N");
        if (n > 0) {
            level = key.substring(n + 1);
            key = key.substring(0, n);
        }
        try {
            if (level == null) {
                Method getter = ThingTheme.class.getMethod("get" + key);
                return (Integer) getter.invoke(ThingTheme.INSTANCE);
            }
            ColorTextBlender blender = (ColorTextBlender) ThingTheme.class.getMethod(key).invoke(ThingTheme.INSTANCE);
            return (Integer) ColorTextBlender.class.getMethod("get" + level).invoke(blender);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown color: " + color, e);
        }
    }
}
