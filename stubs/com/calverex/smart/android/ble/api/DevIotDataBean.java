// Stand-in for the IoT cloud SDK: an IoT data pack sent to or received from a BLE device.
package com.calverex.smart.android.ble.api;

public class DevIotDataBean {
    public int type;
    public byte[] data;
    public int subCmd;
    public int packetMaxSize;
}
