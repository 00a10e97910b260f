// Stand-in for the IoT SDK's BLE layer: which kinds of BLE advertisement a scan listens for.
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    SINGLE_QR,
    MESH,
    SIG_MESH,
    NORMAL,
    BEACON,
    THING_BEACON
}
