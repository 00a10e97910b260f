package com.calverex.utilscore.ui;

import android.content.Context;

import com.calverex.utilscore.core.ThingUtilsCore;

/**
 * Shows a toast through the IToast the app gave ThingUtilsCore at start.
 */
public class ThingToastUtil {

    public static void show(Context context, String content) {
        IToast toast = ThingUtilsCore.getToast();
        if (toast != null) {
            toast.show(context, content);
        }
    }
}
