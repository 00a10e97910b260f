package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The layout of the picture, as its data point's value.
 */
public enum VideoLayoutMode {
    ALL("0"),
    FULL("1"),
    ZOOM("2");

    private final String dpValue;

    VideoLayoutMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static VideoLayoutMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return ALL;
            case "1":
                return FULL;
            case "2":
                return ZOOM;
            default:
                return null;
        }
    }
}
