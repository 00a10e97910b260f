package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The anti-flicker of the image, as its data point's value.
 */
public enum AntiFlickerMode {
    CLOSE("0"),
    HZ50("1"),
    HZ60("2");

    private final String dpValue;

    AntiFlickerMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static AntiFlickerMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return CLOSE;
            case "1":
                return HZ50;
            case "2":
                return HZ60;
            default:
                return null;
        }
    }
}
