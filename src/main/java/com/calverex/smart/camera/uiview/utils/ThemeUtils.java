package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

/** Values of the camera screens' theme attributes. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The value of a theme attribute (e.g. R.attr.camera_tool_backimage) in the context's theme. */
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
