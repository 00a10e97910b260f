// Stand-in for the IoT cloud SDK: IoT data packs BLE devices send.
package com.calverex.smart.android.ble.api;

public interface OnBleIoTChannelListener {
    void onReceive(String devId, DevIotDataBean data);
}
