// Stand-in for the IoT cloud SDK: the states a device's firmware upgrade passes through, by the
// numbers the upgrade screens read (2 upgrading, 3 done, 4 failed, 5 preparing, 7 timed out).
package com.calverex.sdk.device.enums;

public enum DevUpgradeStatusEnum {
    UPGRADING(2),
    SUCCESS(3),
    FAILURE(4),
    LOCALPREPARE(5),
    TIMEOUT(7),
    OTA_DEVICE_PID_TYPE(9);

    public final int status;

    DevUpgradeStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
