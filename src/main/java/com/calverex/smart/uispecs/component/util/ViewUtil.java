package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers of the UI kit.
 */
public class ViewUtil {

    /**
     * Taps closer together than this are dropped by preventRepeatedClick.
     */
    private static final long REPEAT_INTERVAL_MS = 500;

    private ViewUtil() {
    }

    /**
     * The listener, told of a tap only when the last tap it was told of is at least 500 ms ago.
     */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        preventRepeatedClick(view, REPEAT_INTERVAL_MS, listener);
    }

    /** The listener, told of a tap only when the last tap it was told of is at least intervalMs ago. */
    public static void preventRepeatedClick(View view, final long intervalMs, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (last != 0 && now - last < intervalMs) {
                    return;
                }
                last = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
