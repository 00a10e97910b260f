package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The ONVIF authentication, as its data point's value.
 */
public enum OnvifAuthenticationMode {
    DIGEST("0"),
    WS("1");

    private final String dpValue;

    OnvifAuthenticationMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static OnvifAuthenticationMode getModeByValue(String dpValue) {
        if (dpValue == null) {
            return null;
        }
        switch (dpValue) {
            case "0":
                return DIGEST;
            case "1":
                return WS;
            default:
                return null;
        }
    }
}
