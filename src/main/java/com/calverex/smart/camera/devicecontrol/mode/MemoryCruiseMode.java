package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The cruise of a PTZ camera, as its data point's value.
 */
public enum MemoryCruiseMode {
    FULL_CURISE("0"),
    MEMORY_CURISE("1");

    private final String dpValue;

    MemoryCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static MemoryCruiseMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return FULL_CURISE;
            case "1":
                return MEMORY_CURISE;
            default:
                return null;
        }
    }
}
