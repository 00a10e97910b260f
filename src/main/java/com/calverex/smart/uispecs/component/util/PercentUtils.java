package com.calverex.smart.uispecs.component.util;

import java.math.BigDecimal;

/**
 * Converts device values in [min, max] to percents and back: 0..100, or 1..100 for the
 * "from one" forms (a dimmer that never shows 0%), and reverses seek-bar progress.
 */
public class PercentUtils {

    private PercentUtils() {
    }

    public static int valueToPercent(int value, int min, int max) {
        if (max <= min) {
            return 0;
        }
        return Math.round((value - min) * 100f / (max - min));
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        if (max <= min) {
            return 1;
        }
        return 1 + Math.round((value - min) * 99f / (max - min));
    }

    public static int percentToValue(int percent, int min, int max) {
        return min + Math.round(percent * (max - min) / 100f);
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + Math.round((percent - 1) * (max - min) / 99f);
    }

    /**
     * The progress of a seek bar drawn the other way round.
     */
    public static int getReversalProgressToValue(int progress, int max) {
        return max - progress;
    }

    public static int getValueToReversalProgress(int value, int max) {
        return max - value;
    }

    /**
     * value / 10^scale as text, without trailing zeros ("125", 1 -> "12.5").
     */
    public static String subZeroAndDot(int value, int scale) {
        return BigDecimal.valueOf(value).movePointLeft(scale).stripTrailingZeros().toPlainString();
    }
}
