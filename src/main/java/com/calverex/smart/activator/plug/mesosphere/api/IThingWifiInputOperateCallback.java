package com.calverex.smart.activator.plug.mesosphere.api;

/**
 * The Wi-Fi network and password the user entered for a device.
 */
public interface IThingWifiInputOperateCallback {
    void wifiInfo(String ssid, String password);
}
