// Stand-in for the IoT cloud SDK: whether a device found on the local network is paired yet.
package com.calverex.smart.sdk.enums;

public enum DeviceActiveEnum {
    INACTIVE,
    ACTIVE
}
