// Stand-in for the IoT cloud SDK: how a device is paired.
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ,
    THING_AP,
    THING_QR,
    THING_4G_GATEWAY,
    THING_WIRED
}
