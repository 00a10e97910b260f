package com.calverex.smart.utils;

import android.content.Context;

import com.calverex.smart.uispecs.component.toast.ThingToast;

/**
 * Toasts of the family screens, shown with the UI kit's toast.
 */
public class FamilyToastUtil {

    private FamilyToastUtil() {
    }

    public static void showFamilyToast(Context context, String text) {
        ThingToast.show(context, text);
    }

    public static void showFamilyToast(Context context, int textRes) {
        if (context != null) {
            showFamilyToast(context, context.getString(textRes));
        }
    }

    /**
     * showFamilyToast under the name the older screens spell.
     */
    public static void showFaimlyToast(Context context, int textRes) {
        showFamilyToast(context, textRes);
    }

    public static void showFaimlyToast(Context context, String text) {
        showFamilyToast(context, text);
    }
}
