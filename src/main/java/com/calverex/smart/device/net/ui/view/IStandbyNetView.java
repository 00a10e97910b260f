package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IStandbyNetView {
    void refreshRecyclerView(List<BackupWifiBean> list);

    void showOfflineDialog();

    void setCurrentNet(BackupWifiBean bean);
}
