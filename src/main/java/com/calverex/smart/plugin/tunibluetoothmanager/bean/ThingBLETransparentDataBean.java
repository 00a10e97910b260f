package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class ThingBLETransparentDataBean {
    public String deviceId;
    public String data;
}
