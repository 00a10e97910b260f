// Stand-in for the IoT cloud SDK: whether an upgrade replaces the firmware (OTA) or the product (PID).
package com.calverex.sdk.device.enums;

public enum UpgradeModeEnum {
    OTA(0),
    PID(1);

    private final int mode;

    UpgradeModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
