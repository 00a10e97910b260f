// Stand-in for the IoT cloud SDK's Wi-Fi backup manager of one device (LocalWifiNetworks).
package com.calverex.smart.sdk.api.wifibackup.api;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.List;

public interface IThingWifiBackup {
    void getCurrentWifiInfo(IThingDataCallback<CurrentWifiInfoBean> callback);

    void getBackupWifiList(IThingDataCallback<BackupWifiListInfo> callback);

    void setBackupWifiList(List<BackupWifiBean> list, IThingDataCallback<BackupWifiResultBean> callback);

    void onDestroy();
}
