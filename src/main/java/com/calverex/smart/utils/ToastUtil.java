package com.calverex.smart.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Plain toasts for the modules; one toast at a time (a new one replaces the last). Safe to call
 * from any thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    private ToastUtil() {
    }

    public static void shortToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void shortToast(Context context, int resId) {
        if (context != null) {
            shortToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        shortToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        shortToast(context, resId);
    }

    public static void makeToast(final Context context, final String text, final int duration,
                                 final int gravity, final int xOffset, final int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            cancel();
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Toast toast = Toast.makeText(app, text, duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
            sToast = toast;
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
