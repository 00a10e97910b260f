package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The sensitivity of sound detection, as its data point's value.
 */
public enum SoundSensitivityMode {
    LOW("0"),
    HIGH("1");

    private final String dpValue;

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static SoundSensitivityMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return LOW;
            case "1":
                return HIGH;
            default:
                return null;
        }
    }
}
