package com.calverex.stencil.utils;

import java.util.Locale;

/**
 * Counts seconds (a recording's length) and shows them as mm:ss, or HH:mm:ss from an hour on.
 */
public class TimerFormatCounter {
    private long seconds;

    public void addSecond() {
        seconds++;
    }

    public void reset() {
        seconds = 0;
    }

    public String getTime() {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
