// Stand-in for the IoT cloud SDK: a pairing of a BLE (or BLE + Wi-Fi/Cat.1) device into one home.
package com.calverex.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String token;
    public String productId;
    public int flag;
    public long homeId;
    /** A device already in the cloud that is given Wi-Fi (startWifiEnable). */
    public String devId;
    public String ssid;
    public String pwd;
    /** Milliseconds. */
    public long phase1Timeout;
    /** Milliseconds. */
    public long timeout;
}
