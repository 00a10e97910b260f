package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

public class OnDeviceAddBody {
    public String deviceId;
}
