// Stands in for the IoT SDK's WifiScanBean: one network the phone's Wi-Fi scan saw.
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    private String ssid;
    private boolean isNeedPwd;
    private int signalStrengthLevel;
    private int frequency;
    /** 1: 2.4 GHz, 2: 5 GHz, 3: both bands under this name. */
    private int wifiType;

    public WifiScanBean() {
    }

    public WifiScanBean(String ssid, boolean isNeedPwd, int signalStrengthLevel, int frequency) {
        this.ssid = ssid;
        this.isNeedPwd = isNeedPwd;
        this.signalStrengthLevel = signalStrengthLevel;
        this.frequency = frequency;
        this.wifiType = frequency >= 4900 ? 2 : 1;
    }

    public String getSsid() { return ssid; }
    public boolean isNeedPwd() { return isNeedPwd; }
    public int getSignalStrengthLevel() { return signalStrengthLevel; }
    public int getFrequency() { return frequency; }
    public int isWifiType() { return wifiType; }

    /** Counts the other band of the same network name in. */
    public void addBand(int otherFrequency) {
        int other = otherFrequency >= 4900 ? 2 : 1;
        if (other != wifiType) wifiType = 3;
    }
}
