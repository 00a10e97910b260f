/*
 * Wraps one device's Wi-Fi backup and switch managers from ThingOSDevice behind
 * IDeviceNetSetManager. The data and switch methods delegate directly; if a manager is null they
 * do nothing and never call the callback. The two can-methods decide capability from a
 * CurrentWifiInfoBean by reading bit flags from its raw JSON.
 */
package com.calverex.smart.device.net

import android.text.TextUtils
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiBackup
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiSwitch
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean
import com.calverex.smart.sdk.bean.DeviceBean

@Keep
class DeviceNetSetManager(
    val deviceId: String
)  : IDeviceNetSetManager {

    private var wifiBackupManager: IThingWifiBackup? = null
    private var wifiSwitchManager: IThingWifiSwitch? = null
    private var deviceBean: DeviceBean? = null

    /**
     * The managers and the bean are looked up once, at construction, for the given deviceId.
     */
    init {
        wifiBackupManager = ThingOSDevice.getWifiBackupManager(deviceId)
        wifiSwitchManager = ThingOSDevice.getWifiSwitchManager(deviceId)
        deviceBean = ThingOSDevice.getDeviceBean(deviceId)
    }

    override fun canSwitchDeviceWiFi(bean: CurrentWifiInfoBean): Boolean {
        // Empty raw JSON returns false before the network check, so network 0 alone is not enough.
        if (TextUtils.isEmpty(bean.originJSONString)) {
            return false
        }
        if (bean.network == 0) {
            return true
        }
        try {
            val body =  JSON.parse(bean.originJSONString)
            // A parse error, a non-object body, a missing flags key or a non-Int value throws and
            // falls through to false.
            val flags = (body as JSONObject).get("flags") as Int
            // Tests bit 1: flags 3 or 2 gives true, while flags 1 gives false.
            if (((flags shr 1) and 0x01) == 1) {
                return  true
            }
        } catch (ex: Exception) {
        }
        return false
   }

    override fun canUpdateDeviceBackupWiFiList(bean: CurrentWifiInfoBean): Boolean {
        if (TextUtils.isEmpty(bean.originJSONString)) {
            return false
        }
        if (bean.network == 0) {
            return true
        }
        try {
            val body =  JSON.parse(bean.originJSONString)
            val flags = (body as JSONObject).get("flags") as Int
            // Tests bit 0 instead: flags 1 or 3 gives true, while flags 2 gives false.
            if ((flags and 0x01) == 1) {
                return  true
            }
        } catch (ex: Exception) {
        }
        return false
    }

    override fun getDeviceBackupWiFiList(callback: IThingDataCallback<BackupWifiListInfo>) {
        wifiBackupManager?.getBackupWifiList(callback)
    }

    override fun getDeviceCurrentNetInfo(callback: IThingDataCallback<CurrentWifiInfoBean>) {
        wifiBackupManager?.getCurrentWifiInfo(callback)
    }

    override fun isSupportBackupNetwork(): Boolean {
        // Fetches the bean fresh rather than using the field; a missing bean means false.
        val deviceBean = ThingOSDevice.getDeviceBean(deviceId) ?: return false
        // True when bit 12 of the attribute is set: for example, 4096 gives true and 4095 gives
        // false.
        return (deviceBean!!.getDevAttribute() and (0x01L shl 12)) != 0L
    }

    override fun onDestroy() {
        wifiBackupManager?.onDestroy()
        wifiSwitchManager?.onDestroy()
        deviceBean = null
    }

    override fun switchToBackupWifi(hash: String?
                                    , callback: IThingDataCallback<SwitchWifiResultBean>
    ) {
        wifiSwitchManager?.switchToBackupWifi(hash,callback)
    }

    override fun switchToNewWifi(ssid: String?,
                                 pwd: String?,
                                 callback: IThingDataCallback<SwitchWifiResultBean>
    ) {
        wifiSwitchManager?.switchToNewWifi(ssid, pwd, callback)
    }


    override fun updateDeviceBackupWiFiList(backupWifiList: List<BackupWifiBean>?,
                                            callback: IThingDataCallback<BackupWifiResultBean>
    ) {
        wifiBackupManager?.setBackupWifiList(backupWifiList,callback)
    }
}
