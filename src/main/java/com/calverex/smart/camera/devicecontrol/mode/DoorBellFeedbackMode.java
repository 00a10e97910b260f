package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The answer a doorbell call got, as its data point's value.
 */
public enum DoorBellFeedbackMode {
    ANSWERED("1"),
    MISSED("0");

    private final String dpValue;

    DoorBellFeedbackMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static DoorBellFeedbackMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "1":
                return ANSWERED;
            case "0":
                return MISSED;
            default:
                return null;
        }
    }
}
