package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The work mode of a battery camera, as its data point's value.
 */
public enum CameraWorkMode {
    LOW_POWER("0"),
    CONTINUOUS("1");

    private final String dpValue;

    CameraWorkMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static CameraWorkMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return LOW_POWER;
            case "1":
                return CONTINUOUS;
            default:
                return null;
        }
    }
}
