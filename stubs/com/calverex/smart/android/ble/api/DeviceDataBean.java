// Stand-in for the IoT cloud SDK: a transparent data pack a BLE device sent.
package com.calverex.smart.android.ble.api;

public class DeviceDataBean {
    private byte[] data;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
}
