package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class ThingBLEOnlineStateBean {
    public boolean isOnline;
}
