// Stand-in for the IoT cloud SDK: raw data a BLE device reports.
package com.calverex.smart.android.ble.api;

public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}
