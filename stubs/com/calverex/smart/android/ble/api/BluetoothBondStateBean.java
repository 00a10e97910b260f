// Stand-in for the IoT cloud SDK: a BLE device's classic-Bluetooth bond state (its mac).
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
}
