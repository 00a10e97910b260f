package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

/**
 * The UI kit's toast: short text in the middle of the screen, optionally with an icon. Safe to
 * call from any thread.
 */
public class ThingToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThingToast() {
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration, null);
    }

    public static void showIcon(Context context, String text, ToastIcon icon) {
        showToast(context, text, Toast.LENGTH_SHORT, icon);
    }

    /** A failure: the text with the wrong-mark icon. */
    public static void error(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, ToastIcon.WRONG);
    }

    /** A notice: the text alone. */
    public static void info(Context context, String text, int duration) {
        showToast(context, text, duration, null);
    }

    private static void showToast(final Context context, final String text, final int duration, final ToastIcon icon) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            View view = LayoutInflater.from(app).inflate(R.layout.uispecs_toast, null);
            TextView textView = view.findViewById(R.id.uispecs_toast_text);
            textView.setText(text);
            ImageView iconView = view.findViewById(R.id.uispecs_toast_icon);
            if (icon != null) {
                iconView.setImageResource(icon.getResId());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            Toast toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
