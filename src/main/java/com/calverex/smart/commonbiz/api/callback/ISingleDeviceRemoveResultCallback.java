package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The result of removing one device; a device bonded over Bluetooth also reports the unbinding
 * that follows a successful removal.
 */
public interface ISingleDeviceRemoveResultCallback extends IResultCallback {
    void startUnboundDevice();

    void endUnboundDevice(String code, String msg);
}
