// Stand-in for the IoT cloud SDK's Wi-Fi backup bean: one backup network of a device.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {
    public String ssid;
    /** Only set when the app adds a network; the device answers hashes, never passwords. */
    public String passwd;
    /** The device's id for a stored network. */
    public String hash;

    public BackupWifiBean() {
    }

    public BackupWifiBean(String ssid, String passwd) {
        this.ssid = ssid;
        this.passwd = passwd;
    }
}
