package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The camera panels' toasts.
 */
public final class CameraToastUtil {

    private CameraToastUtil() {
    }

    public static void shortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void showToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        shortToast(context, msg);
    }

    public static void showToast(Context context, String msg, int duration, int gravity) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showTipToast(Context context, String msg, int iconResId) {
        shortToast(context, msg);
    }

    public static void showTipToast(Context context, int resId, int iconResId) {
        shortToast(context, resId);
    }

    public static void showTipToast(Context context, int resId, int iconResId, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(resId),
                duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
