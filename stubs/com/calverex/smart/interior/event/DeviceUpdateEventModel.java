// Stand-in for the IoT cloud SDK: posted on the SDK's event bus when a device is added (mode 0)
// or removed (mode 1).
package com.calverex.smart.interior.event;

public class DeviceUpdateEventModel {
    public static final int MODE_ADD = 0;
    public static final int MODE_REMOVE = 1;
    public final String devId;
    public final int mode;

    public DeviceUpdateEventModel(String devId, int mode) {
        this.devId = devId;
        this.mode = mode;
    }
}
