// Stand-in for the IoT cloud SDK: the answer of a transparent data pack sent to a BLE device.
package com.calverex.smart.android.ble.api;

public interface OnBleSendChannelListener {
    void onSuccess();

    void onFailure(int code, String msg);
}
