package com.calverex.smart.panel.ota.enums;

/**
 * What a device's firmware check found.
 */
public enum OTACheckStatusEnum {
    NO_NEW_VERSION,
    WAIT_FOR_WAKING,
    PENDING,
    READY,
    UPDATING
}
