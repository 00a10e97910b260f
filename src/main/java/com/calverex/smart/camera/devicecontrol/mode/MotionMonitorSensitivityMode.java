package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The sensitivity of motion detection, as its data point's value.
 */
public enum MotionMonitorSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static MotionMonitorSensitivityMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return LOW;
            case "1":
                return MIDDLE;
            case "2":
                return HIGH;
            default:
                return null;
        }
    }
}
