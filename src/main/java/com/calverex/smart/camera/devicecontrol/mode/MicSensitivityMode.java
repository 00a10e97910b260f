package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The sensitivity of the microphone, as its data point's value.
 */
public enum MicSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MicSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static MicSensitivityMode getModeByValue(String dpValue) {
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
