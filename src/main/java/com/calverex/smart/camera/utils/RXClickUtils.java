package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

/** Clicks of the camera screens, with repeated taps within a short window dropped. */
public final class RXClickUtils {

    private static final long WINDOW_MS = 500;
    private static long lastClick;

    private RXClickUtils() {
    }

    public interface IRxCallback {
        void rxOnClick(View view);
    }

    public interface IViewClick {
        void onClick();
    }

    private static boolean accept() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < WINDOW_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** Binds the view's clicks to callback; a null callback unbinds them. */
    public static void clickView(View view, IRxCallback callback) {
        if (view == null) {
            return;
        }
        if (callback == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            if (accept()) {
                callback.rxOnClick(v);
            }
        });
    }

    /** Runs a click's action unless another click just ran. */
    public static void clickView(IViewClick click) {
        if (click != null && accept()) {
            click.onClick();
        }
    }
}
