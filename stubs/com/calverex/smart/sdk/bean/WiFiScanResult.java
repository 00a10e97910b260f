// Stands in for the IoT SDK's WiFiScanResult: one network seen by a device being paired.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class WiFiScanResult implements Serializable {
    private int security;
    private String ssid;
    private String bssid;
    private int channel;
    private int band;
    private int rssi;

    public WiFiScanResult() {
    }

    public WiFiScanResult(int security, String ssid, String bssid, int channel, int band, int rssi) {
        this.security = security;
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.band = band;
        this.rssi = rssi;
    }

    public int getSecurity() { return security; }
    public String getSsid() { return ssid; }
    public String getBssid() { return bssid; }
    public int getRssi() { return rssi; }
}
