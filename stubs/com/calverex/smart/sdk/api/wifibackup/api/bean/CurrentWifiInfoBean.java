// Stand-in for the IoT cloud SDK's Wi-Fi backup bean: the network a device is on now.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {
    /** 0 Wi-Fi, 1 wired, 2 4G. */
    public int network;
    public String ssid;
    /** dBm */
    public int signal;
    /** The device's whole answer, as JSON (with its "flags"). */
    public String originJSONString;
}
