package com.calverex.smart.pushcenter.error;

/**
 * The push center's error codes: the alarm sound failed, the message filter failed, a popup
 * failed to show, a push's parameters were not JSON.
 */
public enum PushErrorCodeEnum {
    ERROR_CODE_110008("110008"),
    ERROR_CODE_110010("110010"),
    ERROR_CODE_110011("110011"),
    ERROR_CODE_110014("110014");

    private final String errorCode;

    PushErrorCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
