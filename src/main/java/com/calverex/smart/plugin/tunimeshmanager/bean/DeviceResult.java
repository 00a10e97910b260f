package com.calverex.smart.plugin.tunimeshmanager.bean;

public class DeviceResult {
    public String deviceId;
}
