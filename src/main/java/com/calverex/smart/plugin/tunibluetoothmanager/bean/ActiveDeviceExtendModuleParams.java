package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class ActiveDeviceExtendModuleParams {
    public String deviceId;
}
