package com.calverex.smart.camera.uiview.utils;

import android.os.SystemClock;

/** Lets a tap through only when the interval has passed since the last one let through. */
public class DoubleClickCheck {
    private final long interval;
    private long lastTime;

    public DoubleClickCheck(long interval) {
        this.interval = interval;
    }

    public boolean isValid() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now - lastTime < interval) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
