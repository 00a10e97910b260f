package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The zoom of the lens, as its data point's value.
 */
public enum CameraFocus {
    ENLARGE("1"),
    SHRINK("0");

    private final String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static CameraFocus getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "1":
                return ENLARGE;
            case "0":
                return SHRINK;
            default:
                return null;
        }
    }
}
