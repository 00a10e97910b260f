// Stand-in for the IoT cloud SDK: transparent data packs BLE devices answer.
package com.calverex.smart.android.ble.api;

public interface OnBleToDeviceListener {
    void onReceive(String devId, DeviceDataBean deviceDataBean);
}
