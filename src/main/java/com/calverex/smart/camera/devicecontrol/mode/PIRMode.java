package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The PIR sensor, as its data point's value.
 */
public enum PIRMode {
    CLOSE("0"),
    LOW("1"),
    MID("2"),
    HIGH("3"),
    OPEN("4");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static PIRMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return CLOSE;
            case "1":
                return LOW;
            case "2":
                return MID;
            case "3":
                return HIGH;
            case "4":
                return OPEN;
            default:
                return null;
        }
    }
}
