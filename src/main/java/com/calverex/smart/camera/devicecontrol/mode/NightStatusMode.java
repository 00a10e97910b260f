package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The infrared night vision, as its data point's value.
 */
public enum NightStatusMode {
    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    private final String dpValue;

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static NightStatusMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return AUTO;
            case "1":
                return CLOSE;
            case "2":
                return OPEN;
            default:
                return null;
        }
    }
}
