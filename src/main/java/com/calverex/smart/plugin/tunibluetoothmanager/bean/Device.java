package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class Device {
    public String deviceId;
}
