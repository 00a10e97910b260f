/*
 * Adapts one device's OTA service to the IOtaLogicPlugin interface, covering firmware queries,
 * upgrade start and cancel, auto-upgrade switching and status reporting. The constructor fetches
 * the service for devId from OtaServiceManager. Most methods forward to that service and relay
 * success or failure into the caller's callback, skipping the relay when the callback is null.
 * Devices whose meta marks them as directly connected take a separate firmware-list path built on
 * a local cache and the device's local-online flag. setOtaStatusListener must run before status
 * changes can reach the caller, and onDestroy releases the service from the manager and then
 * destroys it.
 */
package com.calverex.smart.ota.biz.logic

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.ota.biz.cache.DefaultLocalConnectionCache
import com.calverex.smart.ota.biz.manager.OtaServiceManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IGetOtaInfoCallback
import com.calverex.smart.sdk.api.IOtaProgressCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingOTAService
import java.util.HashMap

/**
 * 默认Firmware Ota逻辑插件
 */
class DefaultOtaLogicPlugin(private val devId: String) : IOtaLogicPlugin {

    /**
     * Looked up once at construction and may be null; in that case every forwarding call is
     * skipped and the caller's callback is never invoked.
     */
    private var mIThingOTAService: IThingOTAService? = null
    /**
     * Stays null until setOtaStatusListener runs, so status changes arriving earlier are dropped
     * by mThingSDKDevOtaListener.
     */
    private var mOtaStatusCallback: IOtaStatusListener? = null

    init {
        mIThingOTAService = OtaServiceManager.instance.getOtaService(devId)
    }

    override fun getFirmwareList(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        // Direct AP devices bypass the generic service query; on that path the callback can also
        // go uncalled, when the device bean or the cached current version is missing.
        if (isApDirectDev(devId)) {
            getLocalConnectionDevFirmwareList(devId, callback)
            return
        }
        mIThingOTAService?.getFirmwareUpgradeInfo(object : IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
                callback ?: return
                callback.onSuccess(upgradeInfoBeans)
            }

            override fun onFailure(code: String?, error: String?) {
                callback ?: return
                callback.onError(code, error)
            }
        })
    }

    /**
     * Passes extArgs through unchanged and has no direct-AP check, so the local-connection path
     * can call it without routing back into itself.
     */
    override fun getFirmwareList(
        extArgs: Map<String, String>?,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        mIThingOTAService?.getFirmwareUpgradeInfo(extArgs, object : IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
                callback ?: return
                callback.onSuccess(upgradeInfoBeans)

            }

            override fun onFailure(code: String?, error: String?) {
                callback ?: return
                callback.onError(code, error)
            }
        })
    }

    /**
     * 获取直连设备固件信息。
     */
    private fun getLocalConnectionDevFirmwareList(
        devId: String,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        val deviceBean = ThingOtaSdkProxy.getDeviceBean(devId)
        deviceBean ?: return
        // A fresh cache object per call, but the read here and the write in the cloud callback
        // both go through this same instance.
        val cache = DefaultLocalConnectionCache()
        val firmwareInfo = cache.getFirmwareInfo(devId)
        // A missing record or an empty current version ends the request without calling the
        // callback with either success or error.
        if (firmwareInfo == null || TextUtils.isEmpty(firmwareInfo.currentVersion)) {
            L.w(TAG, "Cannot find local firmware info.")
            return
        }

        val currentVersion = firmwareInfo.currentVersion
        val channel = firmwareInfo.type
        L.i(TAG, "Direct AP dev local current version: $currentVersion, channel: $channel")
        val isLocalOnline = deviceBean.isLocalOnline
        // When the device is not reachable locally, the cloud is asked using the cached version
        // and type; for example, version "1.0.0" and type 0 give the map versions="1.0.0",
        // types="0".
        if (!isLocalOnline) {
            val devVersionMap: MutableMap<String, String> = HashMap(2)
            devVersionMap["versions"] = currentVersion
            devVersionMap["types"] = channel.toString()
            getFirmwareList(devVersionMap, object :
                IThingDataCallback<List<UpgradeInfoBean>> {
                override fun onSuccess(result: List<UpgradeInfoBean>?) {
                    if (!result.isNullOrEmpty()) {
                        // The first cloud entry replaces the cached record, so a later call made
                        // while the device is locally online returns this newer info without a
                        // network request.
                        cache.setFirmwareInfo(devId, result.first() as FirmwareUpgradeInfoBean)
                    }
                    L.i(TAG, "Cloud fetch ipc dev firmware info succeed, result: $result")
                    callback ?: return
                    callback.onSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback ?: return
                    callback.onError(errorCode, errorMessage)
                }
            })
        } else {
            // Locally online: the cached record itself is returned as a one-element list, and the
            // cache is not updated.
            callback ?: return
            val result = mutableListOf<UpgradeInfoBean>()
            result.add(firmwareInfo)
            L.i(TAG, "Local fetch ipc dev firmware info succeed, result: ${JSON.toJSONString(result.first())}")
            callback.onSuccess(result)
        }
    }

    private fun isApDirectDev(devId: String): Boolean {
        val deviceBean = ThingOtaSdkProxy.getDeviceBean(devId)
        // A missing device bean, meta map or key yields false, so such devices use the normal
        // service query.
        var isApDirect = deviceBean?.meta?.get("isSupportDirectlyDevice") ?: return false
        isApDirect = isApDirect as Boolean
        return isApDirect
    }

    override fun cancelUpgrade() {

    }

    /**
     * The caller's callback goes straight to the service, so nothing reports back when the service
     * is null.
     */
    override fun cancelWaking(
        type: Int,
        callback: IResultCallback
    ) {
        mIThingOTAService?.cancelFirmwareUpgrade(type, callback)
    }

    override fun continueUpgrade(isContinue: Boolean) {
        // Forwards the user's decision on whether to proceed after the service raised a warning
        // for the upgrade task.
        mIThingOTAService?.confirmWarningUpgradeTask(devId, isContinue)
    }

    override fun getAutoUpgradeStatus(callback: IThingDataCallback<Boolean>?) {
        mIThingOTAService?.getAutoUpgradeSwitchState(object : IThingDataCallback<Int?> {

            override fun onSuccess(result: Int?) {
                callback ?: return
                // The switch state is an integer; only 1 maps to true, so 0, any other value or
                // null report false.
                callback.onSuccess(result == 1)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback ?: return
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun getLocalDevFirmwareInfo(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        mIThingOTAService?.getDeviceLocalFirmwareInfo(object : IGetOtaInfoCallback {
            override fun onFailure(code: String?, error: String?) {
                callback ?: return
                callback.onError(code, error)
            }

            override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
                callback ?: return
                callback.onSuccess(upgradeInfoBeans)
            }
        })
    }

    override fun getOtaProgress(callback: IThingDataCallback<ThingDevUpgradeStatusBean>?) {
        mIThingOTAService?.getUpgradeProgress(object : IOtaProgressCallback {

            override fun onSuccess(progressBean: ThingDevUpgradeStatusBean?) {
                callback ?: return
                callback.onSuccess(progressBean)
            }

            override fun onFailure(code: String?, error: String?) {
                callback ?: return
                callback.onError(code, error)
            }
        })
    }

    override fun onDestroy() {
        L.d(TAG, "destory")
        // The manager entry for devId is released first, then the held service is destroyed; the
        // field still references it afterwards.
        OtaServiceManager.instance.destroy(devId)
        mIThingOTAService?.onDestroy()
    }

    override fun setOtaStatusListener(listener: IOtaStatusListener) {
        // A later call replaces the stored listener; the SDK listener is registered with the
        // manager again on each call.
        mOtaStatusCallback = listener
        OtaServiceManager.instance
            .addDevOTAListener(devId, mThingSDKDevOtaListener)
    }

    override fun startUpgrade(firmwareList: List<UpgradeInfoBean>?) {
        mIThingOTAService?.startFirmwareUpgrade(firmwareList)
    }

    override fun switchAutoUpgradeStatus(value: Boolean, callback: IResultCallback?) {
        mIThingOTAService?.changeAutoUpgradeSwitchState(
            if (value) 1 else 0,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback ?: return
                    callback.onError(code, error)
                }

                override fun onSuccess() {
                    callback ?: return
                    callback.onSuccess()
                }
            })
    }

    // Forwards SDK upgrade status changes of this device to the registered listener
    private val mThingSDKDevOtaListener: IDevOTAListener = IDevOTAListener { bean ->
        L.i(
            TAG,
            "registerDevOTAListener, upgrade status changed: " + bean.status
        )
        // Events for other device ids are ignored; a match forwards the numeric status, the
        // firmware type, the device id and the full bean.
        if (TextUtils.equals(devId, bean.devId)) {
            mOtaStatusCallback?.onStatusChanged(
                bean.status.status,
                bean.firmwareType,
                bean.devId,
                bean
            )
        }
    }

    companion object {
        private const val TAG: String = "firmware_ota_DefaultOtaLogic"
    }
}
