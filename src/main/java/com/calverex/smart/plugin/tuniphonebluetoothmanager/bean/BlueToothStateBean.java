package com.calverex.smart.plugin.tuniphonebluetoothmanager.bean;

public class BlueToothStateBean {
    public boolean available;
}
