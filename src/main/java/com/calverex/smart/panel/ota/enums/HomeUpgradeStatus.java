package com.calverex.smart.panel.ota.enums;

/**
 * Whether a home's devices have firmware to upgrade: the cloud has not finished checking yet, a
 * new version waits for some device, or every device runs the latest.
 */
public enum HomeUpgradeStatus {
    NOT_READY,
    NEW_VERSION,
    ALREADY_LATEST
}
