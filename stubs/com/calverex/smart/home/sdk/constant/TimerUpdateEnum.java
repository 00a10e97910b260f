// Stand-in for the IoT cloud SDK: the state a timer is switched to (open, close, or deleted).
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN,
    CLOSE,
    DELETE
}
