package com.calverex.smart.widget.utils;

import android.content.res.ColorStateList;

/**
 * Colour lists of the UI kit's labels.
 */
public class StateListCreator {

    private StateListCreator() {
    }

    /**
     * The normal colour, and the disabled colour when the view is disabled (the normal one when
     * no disabled colour is set); null when neither is set (0).
     */
    public static ColorStateList createColorState(int normal, int disabled) {
        if (normal == 0 && disabled == 0) {
            return null;
        }
        int disabledColor = disabled == 0 ? normal : disabled;
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabledColor, normal});
    }
}
