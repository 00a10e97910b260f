package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The ringtone of a doorbell, as its data point's value.
 */
public enum DoorBellRingSoundsMode {
    SOUND_1("1"),
    SOUND_2("2"),
    SOUND_3("3"),
    SOUND_4("4");

    private final String dpValue;

    DoorBellRingSoundsMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static DoorBellRingSoundsMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "1":
                return SOUND_1;
            case "2":
                return SOUND_2;
            case "3":
                return SOUND_3;
            case "4":
                return SOUND_4;
            default:
                return null;
        }
    }
}
