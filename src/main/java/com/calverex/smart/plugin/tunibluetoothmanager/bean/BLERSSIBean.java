package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class BLERSSIBean {
    public int signal;
}
