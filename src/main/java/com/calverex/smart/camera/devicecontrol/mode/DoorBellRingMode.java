package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The ring of a doorbell, as its data point's value.
 */
public enum DoorBellRingMode {
    MECHANICAL("0"),
    DIGITAL("1");

    private final String dpValue;

    DoorBellRingMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static DoorBellRingMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return MECHANICAL;
            case "1":
                return DIGITAL;
            default:
                return null;
        }
    }
}
