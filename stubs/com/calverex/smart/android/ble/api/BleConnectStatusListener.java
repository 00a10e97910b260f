// Stand-in for the IoT cloud SDK: a BLE device's connection status listener.
package com.calverex.smart.android.ble.api;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String devId, String status);
}
