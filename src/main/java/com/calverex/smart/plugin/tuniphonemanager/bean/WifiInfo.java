package com.calverex.smart.plugin.tuniphonemanager.bean;

public class WifiInfo {
    public String SSID;
    public String BSSID;
    public Boolean secure;
    public Integer signalStrength;
    public Integer frequency;
}
