package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

public class OnDeviceRemovedBody {
    public String deviceId;
}
