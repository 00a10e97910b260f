// Stand-in for the IoT cloud SDK: whether a timer belongs to a device or a group.
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE(0),
    GROUP(1);

    private final int type;

    TimerDeviceTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
