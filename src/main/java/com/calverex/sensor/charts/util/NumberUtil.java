/*
 * Float helpers for sensor readings: calibration offsets, clamping, Celsius to Fahrenheit
 * conversion, rounding to a digit count and tolerant comparison.
 */
package com.calverex.sensor.charts.util;

import java.util.Locale;

public class NumberUtil {

    private NumberUtil() {}

    public static float getHumFormatValue(float hum, int calibration) {
        // Calibration is added before clamping to 0..100, e.g. 98.5 with +3 gives 101.5, then 100.
        return humValueCali(formatValueTwoDecimals(valueToFloat(hum + calibration)));
    }

    public static float getTemFormatValue(boolean fahrenheit, float tem, int calibration) {
        float temVal = valueToFloat(tem + calibration);
        if (fahrenheit) {
            // Calibration is applied in Celsius before converting, e.g. 20 + 1 = 21 gives 69.8.
            return cen2Fah(temVal);
        }
        return temVal;
    }

    public static float valueToFloat(float value) {
        return value;
    }

    public static float formatValueTwoDecimals(float value) {
        return valueToFloat(value);
    }

    public static float getFormatValue(float value, int count) {
        // Locale.US keeps '.' as the decimal separator so parseFloat accepts the text; e.g.
        // 3.14159 with count 2 gives "3.14", then 3.14.
        return Float.parseFloat(String.format(Locale.US, "%." + count + "f", value));
    }

    public static float formatTemSensorValue(boolean fahrenheit, float value, boolean isSupportNegative) {
        return value;
    }

    public static float formatHumSensorValue(float value, boolean removeIntelligentDecimal) {
        return value;
    }

    private static float humValueCali(float value) {
        return Math.min(100, Math.max(0, value));
    }

    public static float valueCali(float v, int min, int max) {
        // max is applied first, so if min exceeds max the result is max.
        return Math.min(Math.max(v, min), max);
    }

    public static float cen2Fah(float cen) {
        return 1.8f * cen + 32;
    }

    public static boolean checkFloatIsEq(float a, float b) {
        double min = 0.00001;
        return Math.abs(a - b) < min;
    }
}
