package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {
    void setDeviceWifiView(String connectSSID, int intensity);

    void setPhoneWifiView(String ssid);

    void showOfflineDialog();

    void setBackupWifiView(List<BackupWifiBean> list);
}
