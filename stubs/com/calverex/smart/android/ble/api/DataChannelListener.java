// Stand-in for the IoT cloud SDK: the answer of a BLE big-data channel transfer.
package com.calverex.smart.android.ble.api;

public interface DataChannelListener {
    void onSuccess(String result);

    void onFail(int code, String msg);
}
