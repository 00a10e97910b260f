package com.calverex.smart.activator.core.kit.constant;

/**
 * The radios and channels a device scan listens on.
 */
public enum ThingActivatorScanType {
    EZ,
    BLUETOOTH,
    FREE_PWD,
    GW_ROUTER,
    LIGHTNING,
    LOCAL_GATEWAY,
    MATTER,
    SUB
}
