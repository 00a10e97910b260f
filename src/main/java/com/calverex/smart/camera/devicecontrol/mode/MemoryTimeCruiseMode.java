package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The when a PTZ camera cruises, as its data point's value.
 */
public enum MemoryTimeCruiseMode {
    ALL_DAY("0"),
    SCHEDULE("1");

    private final String dpValue;

    MemoryTimeCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static MemoryTimeCruiseMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return ALL_DAY;
            case "1":
                return SCHEDULE;
            default:
                return null;
        }
    }
}
