package com.calverex.smart.jsbridge.runtime;

public enum PageStatus {
    ON_CREATE,
    ON_SHOW,
    ON_HIDE,
    ON_DESTROY
}
