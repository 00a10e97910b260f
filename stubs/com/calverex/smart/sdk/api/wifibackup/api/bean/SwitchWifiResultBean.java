// Stand-in for the IoT cloud SDK's Wi-Fi switch bean: the network a device switched to.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class SwitchWifiResultBean {
    public boolean success;
    public String ssid;
}
