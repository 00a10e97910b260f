package com.calverex.smart.plugin.tuniphonemanager.bean;

public class SystemSetting {
    public Boolean bluetoothEnabled;
    public Boolean locationEnabled;
    public Boolean wifiEnabled;
    public String deviceOrientation;
}
