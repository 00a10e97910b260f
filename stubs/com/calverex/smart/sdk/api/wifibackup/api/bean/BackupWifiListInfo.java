// Stand-in for the IoT cloud SDK's Wi-Fi backup bean: a device's backup networks.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BackupWifiListInfo {
    /** How many backup networks the device keeps. */
    public int maxNum;
    public List<BackupWifiBean> backupList = new ArrayList<>();
}
