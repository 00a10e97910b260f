package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class DeviceWifiActivatorResponse {
    public boolean wifiActivator;
}
