package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class Device {
    public String deviceId;
}
