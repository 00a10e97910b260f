package com.calverex.smart.device.net

import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean

/** A device's network: what it is on, its backup networks, and switching between them. */
interface IDeviceNetSetManager {
    fun canSwitchDeviceWiFi(bean: CurrentWifiInfoBean): Boolean

    fun canUpdateDeviceBackupWiFiList(bean: CurrentWifiInfoBean): Boolean

    fun getDeviceBackupWiFiList(callback: IThingDataCallback<BackupWifiListInfo>)

    fun getDeviceCurrentNetInfo(callback: IThingDataCallback<CurrentWifiInfoBean>)

    fun isSupportBackupNetwork(): Boolean

    fun onDestroy()

    fun switchToBackupWifi(hash: String?, callback: IThingDataCallback<SwitchWifiResultBean>)

    fun switchToNewWifi(ssid: String?, pwd: String?, callback: IThingDataCallback<SwitchWifiResultBean>)

    fun updateDeviceBackupWiFiList(backupWifiList: List<BackupWifiBean>?, callback: IThingDataCallback<BackupWifiResultBean>)
}
