// Stand-in for the IoT cloud SDK: BleRssiListener.
package com.calverex.smart.android.ble.api;

public interface BleRssiListener {
    void onResult(boolean isSuccess, int rssi);
}
