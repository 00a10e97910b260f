package com.calverex.smart.theme.dynamic.resource;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads a themed view's styled attributes: the value the layout gives, else the default.
 */
public final class ThingThemeViewHelper {

    private ThingThemeViewHelper() {
    }

    public static int getColor(TypedArray array, int index, int defValue) {
        return array.getColor(index, defValue);
    }

    public static Drawable getDrawable(TypedArray array, int index) {
        return array.getDrawable(index);
    }

    public static float getDimension(TypedArray array, int index, float defValue) {
        return array.getDimension(index, defValue);
    }
}
