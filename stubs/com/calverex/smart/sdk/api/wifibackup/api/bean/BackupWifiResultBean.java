// Stand-in for the IoT cloud SDK's Wi-Fi backup bean: the list a device kept after an update.
package com.calverex.smart.sdk.api.wifibackup.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BackupWifiResultBean {
    public List<BackupWifiBean> backupList = new ArrayList<>();
}
