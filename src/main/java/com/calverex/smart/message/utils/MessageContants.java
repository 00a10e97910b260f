package com.calverex.smart.message.utils;

/**
 * Request codes of the message module's screens.
 */
public final class MessageContants {
    /** The LINE device list starts the add-device screen with this code. */
    public static final int LINE_MANAGER_ACTIVITY_REQUEST_CODE = 1001;

    private MessageContants() {
    }
}
