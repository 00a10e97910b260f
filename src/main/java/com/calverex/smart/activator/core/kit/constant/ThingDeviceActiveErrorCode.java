package com.calverex.smart.activator.core.kit.constant;

/**
 * Error codes the core kit reports itself. The router codes are the numbers a paused pairing
 * carries as its status (PauseStateData.status), compared as text.
 */
public enum ThingDeviceActiveErrorCode {
    INVALID_PARAMETER("INVALID_PARAMETER"),
    NOT_FOUND_ROUTER("1"),
    WIFI_PASSWORD_ERROR("2"),
    CANNOT_NOT_CONNECT_ROUTER("3"),
    DHCP_DISPATCH_FAIL("4"),
    SUB_DEV_OVER_LIMIT("SUB_DEV_OVER_LIMIT");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
