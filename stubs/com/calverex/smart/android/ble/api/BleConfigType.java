// Stand-in for the IoT SDK's BLE layer: how a device advertised over BLE is set up (BLE only or Wi-Fi through BLE).
package com.calverex.smart.android.ble.api;

public enum BleConfigType {
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_WIFI("config_type_wifi");

    private final String type;

    BleConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
