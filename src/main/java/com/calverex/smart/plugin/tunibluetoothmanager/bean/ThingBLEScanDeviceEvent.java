package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class ThingBLEScanDeviceEvent {
    public String id;
    public String uuid;
    public String mac;
    public String name;
    public String productId;
    public String configType;
}
