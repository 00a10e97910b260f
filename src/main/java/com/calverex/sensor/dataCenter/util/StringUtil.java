package com.calverex.sensor.dataCenter.util;

/**
 * Number parsing of the cloud's reading texts.
 */
public class StringUtil {

    /**
     * A text that is no number reads as 0.
     */
    public static float String2Float(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
