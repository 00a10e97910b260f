package com.calverex.smart.ipc.panelmore.utils;

import android.widget.NumberPicker;

/** Number picker helpers of the settings dialogs. */
public final class NumberPickerUtils {
    private NumberPickerUtils() {
    }

    /** Colours the picker's numbers. */
    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        picker.setTextColor(color);
    }
}
