// Stands in for the IoT SDK's WifiScanBean: one network the phone's Wi-Fi scan saw.
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    private String ssid;
    private boolean isNeedPwd;
    private int signalStrengthLevel;
    private int frequency;

    public WifiScanBean() {
    }

    public WifiScanBean(String ssid, boolean isNeedPwd, int signalStrengthLevel, int frequency) {
        this.ssid = ssid;
        this.isNeedPwd = isNeedPwd;
        this.signalStrengthLevel = signalStrengthLevel;
        this.frequency = frequency;
    }

    public String getSsid() { return ssid; }
    public boolean isNeedPwd() { return isNeedPwd; }
    public int getSignalStrengthLevel() { return signalStrengthLevel; }
    public int getFrequency() { return frequency; }
}
