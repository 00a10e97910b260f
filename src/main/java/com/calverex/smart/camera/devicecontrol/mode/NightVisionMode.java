package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The night vision mode, as its data point's value.
 */
public enum NightVisionMode {
    AUTO("auto"),
    IR("ir_mode"),
    COLOR("color_mode"),
    BLACK_COLOR("black_white"),
    TRUE_COLOR("true_color");

    private final String dpValue;

    NightVisionMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static NightVisionMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "auto":
                return AUTO;
            case "ir_mode":
                return IR;
            case "color_mode":
                return COLOR;
            case "black_white":
                return BLACK_COLOR;
            case "true_color":
                return TRUE_COLOR;
            default:
                return null;
        }
    }
}
