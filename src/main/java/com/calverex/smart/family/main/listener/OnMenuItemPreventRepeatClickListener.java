package com.calverex.smart.family.main.listener;

import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar menu listener that lets through one tap per second; taps in between are dropped.
 */
public abstract class OnMenuItemPreventRepeatClickListener implements Toolbar.OnMenuItemClickListener {

    private static final long INTERVAL = 1000L;

    private long lastClickTime = -INTERVAL;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return onMenuItemPreventRepeatClick(item);
    }

    public abstract boolean onMenuItemPreventRepeatClick(MenuItem item);
}
