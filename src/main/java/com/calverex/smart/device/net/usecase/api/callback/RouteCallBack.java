package com.calverex.smart.device.net.usecase.api.callback;

import androidx.annotation.NonNull;

/**
 * Told when a device's network setting screen could not be opened.
 */
public interface RouteCallBack {
    void onFail(int code, @NonNull String message);
}
