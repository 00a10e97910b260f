/*
 * Keeps a home's list of devices that have newer firmware and turns each device's OTA progress
 * into list updates for a view. fetchDevListTobeUpgraded loads the raw list, filters it by
 * environment into UI beans, posts it, and then gets one OTA plugin per listed device, each given
 * a listener built around this model. Status callbacks go through onStatusChanged into
 * dealWithDevOtaStatus, which drops repeats per device, builds a copied list with that device
 * updated or removed, and posts it with the status bean; the update that empties the list also
 * posts an all-finished result. startOta reuses or creates a plugin, refreshes the firmware list
 * and starts the upgrade, and destroy tears down the use case and the plugins.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean.UpgradeDeviceBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker
import com.calverex.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.stat.OtaDataStatistProxyCallback
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.toBriefBean
import com.calverex.smart.ota.ui.kit.util.toStatusUIBean
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine
import java.util.concurrent.ConcurrentHashMap

/**
 * 每一个[DevUpgradeListModel]都对应了一个[IOtaLogicPlugin]数组。一个[IOtaLogicPlugin]与一个设备的OTA升级生命周期
 * 保持一致。
 */
class DevUpgradeListModel(
    private val homeId: String,
    private val context: Context,
    handler: SafeHandler? = null,
) : BaseModel(context, handler), IUpgradeDevListModel, IOtaStatusListener {
    companion object {
        const val TAG = "firmware_ota_DevUpgradeListModel"

        /**
         * Result codes passed with resultSuccess or resultError so each posted result can be told
         * apart.
         */
        const val WHAT_REQUEST_DEV_LIST_SUCCESS = 16

        const val WHAT_REQUEST_DEV_LIST_FAILED = 17

        const val WHAT_GET_OTA_STATUS = 18

        const val WHAT_ALL_FINISHED = 19

        const val WHAT_FETCH_FIRMWARES_FAILED = 20
    }

    /**
     * Listener handed to every plugin this model creates; it is built around this model.
     */
    private val mOtaListener: IOtaStatusListener = OtaDataStatistProxyCallback(this)

    /**
     * Raw list from the last successful fetch; onStatusChanged prunes firmwares from it in place
     * and startOta may replace a device's firmware list, while the click checker and
     * isDevFirmwaresAllUpgraded read it.
     */
    private var mOriginDataList = listOf<UpgradeDeviceBean>()

    private var mUpgradeDevUIList = mutableListOf<UpgradeDevUIBean>()

    /**
     * ConcurrentHashMap rejects null values, which is why null plugins are filtered out or skipped
     * before anything is stored here.
     */
    private val mOtaPluginCollection = ConcurrentHashMap<String, IOtaLogicPlugin?>()

    /**
     * Last status handled per device, used to drop repeated callbacks and read by
     * getCurrentDevStatus; entries are added only while the UI list is non-empty and are never
     * removed.
     */
    private val mOtaStatusMap = ConcurrentHashMap<String, Int>()

    /**
     * Read once at construction; when null, fetching, plugin creation and the use-case teardown do
     * nothing.
     */
    private var mOtaUseCase: IOtaUseCase? = OtaUseCaseManager.getInstance().otaUseCase

    private var upgradeClickChecker: IUpgradeChecker? = null

    /**
     * Devices leave the UI list only through status 101, so an empty list is read as every device
     * being up to date.
     */
    private fun checkIfAllLatest(): Boolean {
        return mUpgradeDevUIList.isEmpty()
    }

    /**
     * A device stays if DeviceUtils reports it under the online environment; otherwise it stays
     * only when the app is not on ONLINE. For example, with the app on ONLINE, a device that is
     * not under the online environment is dropped.
     */
    private fun convertUpgradeDevUIList(context: Context, list: List<UpgradeDeviceBean>) {
        val newList = list.filter { dev ->
            val env = Wgine.getEnv()
            if (DeviceUtils.isDevUnderOnlineEnv(dev.devId)) {
                true
            } else {
                env != ApiConfig.EnvConfig.ONLINE
            }
        }.map {
            it.toBriefBean(context)
        }
        mUpgradeDevUIList = newList.toMutableList()
    }

    /**
     * 在新列表中，处理设备的OTA状态.
     * 如果新列表中OTA状态和老列表中一致，则不需要重新通知视图。否则，需要更新列表给视图.
     */
    private fun dealWithDevOtaStatus(statusUIBean: DevOtaStatusUIBean) {
        val devId = statusUIBean.devId
        val status = statusUIBean.status
        // A device's first status always passes; after that, the same status twice in a row, such
        // as 2 then 2, is posted only once.
        if (mOtaStatusMap.containsKey(devId)) {
            val lastStatus = mOtaStatusMap[devId]

            //Same status, ignore it.
            if (lastStatus == status) {
                return
            }
        }

        //Notify the view to show the result.
        mUpgradeDevUIList.takeIf {
            it.isNotEmpty()
        }?.let {
            mOtaStatusMap[devId] = status
            //Find
            val originDev =
                mUpgradeDevUIList.firstOrNull {
                    TextUtils.equals(devId, it.devId)
                }
            //Notify
            //Update the current device and deep copy its list.
            val newList = updateDevList(statusUIBean)
            // The name is taken from the entry found before updateDevList, because status 101
            // removes that entry from the live list.
            statusUIBean.devName = originDev?.devName
            resultSuccess(
                WHAT_GET_OTA_STATUS,
                statusUIBean to newList,
            )
            //Save
            mUpgradeDevUIList = newList.toMutableList()

            // Fires only on the update that empties the list, since an empty list skips this whole
            // block afterwards.
            if (checkIfAllLatest()) {
                L.i(TAG, "All devices already latest version.")
                PreferencesUtil.set("home_dev_has_new_version", false)
                resultSuccess(WHAT_ALL_FINISHED, null)
            }
        }
    }

    /**
     * copy() on each item lets updateDev change fields without altering beans held by lists
     * already posted.
     */
    private fun deepCopyOfOldList(sourceList: MutableList<UpgradeDevUIBean>): MutableList<UpgradeDevUIBean> {
        val results = mutableListOf<UpgradeDevUIBean>()
        for (origin in sourceList) {
            results.add(origin.copy())
        }
        return results
    }

    private fun destroyOtaClientList() {
        // Calls onDestroy on each plugin but leaves the entries in the map;
        // unregisterDevListStatusListeners empties it afterwards.
        mOtaPluginCollection.entries.forEach {
            it.value?.onDestroy()
        }
    }

    private fun getWarningText(upgradeStatus: Int, statusBean: DevOtaStatusUIBean): String {
        // Status 7 takes the timeout text; any other status, which from updateDev means 4, gets
        // text OtaDataWrapper picks from the device id, error code and message.
        return if (upgradeStatus == 7) {
            context.getString(R.string.ota_upgrade_timeout)
        } else {
            OtaDataWrapper.getErrorTipByCode(
                context,
                statusBean.devId,
                statusBean.errorCode,
                statusBean.errorMsg,
            )
        }
    }

    private fun isDevFirmwaresAllUpgraded(devId: String): Boolean {
        // A missing raw list or unknown device returns false, so such a device is never treated as
        // fully upgraded.
        if (mOriginDataList.isEmpty()) {
            return false
        }
        val bean =
            mOriginDataList.firstOrNull {
                TextUtils.equals(it.devId, devId)
            } ?: return false
        return !OtaDataWrapper.hasNewVersion(bean.upgradeList)
    }

    private fun isFirmwareListChanged(oldList: List<UpgradeInfoBean>?, newList: List<UpgradeInfoBean>?): Boolean {
        // Either side null or empty counts as changed, even both empty, so startOta then stores
        // the fetched list.
        if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) {
            return true
        }
        if (oldList.size != newList.size) {
            return true
        }

        // Compares position by position on status, version, type and current version, so the same
        // firmwares in another order count as changed.
        for (i in oldList.indices) {
            val bean1 = oldList[i]
            val bean2 = newList[i]
            if (bean1.upgradeStatus != bean2.upgradeStatus
                || !TextUtils.equals(bean1.version, bean2.version)
                || bean1.type != bean2.type
                || !TextUtils.equals(bean1.currentVersion, bean2.currentVersion)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 确认DP返回条件是否符合。如果不符合，则前端则不需要显示该设备的最新固件
     */
    private fun meetDpCondition(code: String?): Boolean {
        // Only the code "5013" fails this check; null or any other code passes.
        return !TextUtils.equals(code, "5013")
    }

    private fun newOtaPlugin(devId: String): IOtaLogicPlugin? {
        return mOtaUseCase?.obtainOtaLogicPlugin(devId)
    }

    /**
     * 显示每一个设备的OTA升级状态，需要为每一个设备都注册OTA状态回调监听器.
     * 此监听器的作用是在回调监听器中，拿到OTA状态时就立即更新视图.
     */
    private fun registerDevListOtaStatusListeners() {
        // If a device id appears twice, the last plugin wins. A null plugin is not stored under
        // that id.
        mUpgradeDevUIList.associate {
            val devId = it.devId
            devId to newOtaPlugin(it.devId)?.apply {
                setOtaStatusListener(mOtaListener)
            }
        }.filterValues { it != null }.let {
            // Only devices that survived the environment filter get plugins here; other devices
            // get theirs when startOta is called for them.
            mOtaPluginCollection.putAll(it)
        }
        L.i(TAG, "registerDevListOtaStatusListeners, all plugins: $mOtaPluginCollection")
    }

    /**
     * 从集合中移除固件清单的方法。
     *
     * @param filter 如果返回true，则移除该固件；否则，不移除.
     */
    private fun MutableList<UpgradeInfoBean>.removeFirmwareIf(filter: (UpgradeInfoBean) -> Boolean): Boolean {
        var isRemoved = false
        val iterator = this.iterator()
        // Walks the whole list instead of stopping at the first match, so every firmware that
        // matches is removed; returns whether any was.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if(filter(next)) {
                iterator.remove()
                isRemoved = true
            }
        }
        return isRemoved
    }

    /**
     * 当所有的固件都升级成功后，将该设备从集合中移除。
     */
    private fun splitUpgradedDevice(devId: String) {
        // Returns right after removing the first matching entry; the plugin is destroyed only when
        // the id is not in the list at all.
        mUpgradeDevUIList.takeIf { it.isNotEmpty() }?.let { list ->
            //Remove device after all firmwares of this device has upgraded.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (TextUtils.equals(devId, next.devId)) {
                    iterator.remove()
                    return
                }
            }
            //Destroy the OTA plugin of a device that is not in the list.
            if (mOtaPluginCollection.containsKey(devId)) {
                mOtaPluginCollection.remove(devId)?.onDestroy()
            }
        }
    }

    private fun unregisterDevListStatusListeners() {
        // Only empties the map without calling onDestroy, so destroy runs destroyOtaClientList
        // first.
        if (mOtaPluginCollection.isNotEmpty()) {
            mOtaPluginCollection.clear()
        }
    }

    /**
     * 根据最新OTA状态[statusBean]更新设备信息
     */
    private fun updateDev(dev: UpgradeDevUIBean, statusBean: DevOtaStatusUIBean) {
        // Maps plugin statuses onto fewer view states: 4 and 7 become 4 with warning text, 2, 3
        // and 5 become 2, 13 and 100 pass through, anything else becomes 1.
        when (statusBean.status) {
            4, 7 -> {
                // Text from the cloud wins over locally built warning text when present.
                dev.warningRemind = if (statusBean.cloudStatusText.isNullOrEmpty()) {
                    getWarningText(statusBean.status, statusBean)
                } else {
                    statusBean.cloudStatusText
                }
                // With error code "5013" the device shows state 1 and is marked as not upgradable
                // instead of showing state 4.
                if (meetDpCondition(statusBean.errorCode)) {
                    dev.otaStatus = 4
                } else {
                    dev.otaStatus = 1
                    dev.canUpgrade = false
                }
            }

            2, 3, 5 -> {
                dev.otaStatus = 2
            }

            13 -> {
                dev.otaStatus = 13
            }

            100 -> {
                dev.otaStatus = 100
            }

            else -> {
                dev.otaStatus = 1
            }
        }
        dev.firmwareType = statusBean.firmwareType
    }

    private fun updateDevList(statusBean: DevOtaStatusUIBean): List<UpgradeDevUIBean> {
        // For 101 the device is removed from the live list and a copy of the rest returned; three
        // devices with one finished give a two-item list.
        if (statusBean.status == 101) {
            L.i(TAG, "Device all firmwares upgraded.")
            splitUpgradedDevice(statusBean.devId)
            return deepCopyOfOldList(mUpgradeDevUIList)
        }
        val newList = deepCopyOfOldList(mUpgradeDevUIList)
        // A device not in the list leaves the copy unchanged, and it is still posted.
        val dev = newList.firstOrNull { TextUtils.equals(statusBean.devId, it.devId) }
        dev?.let {
            updateDev(it, statusBean)
        }
        return newList
    }

    override fun batchOta(devList: MutableList<String>) {
    }

    override fun continueUpdate(devId: String, keepContinue: Boolean) {
        // Does nothing when no plugin is stored for the device.
        mOtaPluginCollection[devId]?.continueUpgrade(keepContinue)
    }
    override fun destroy() {
        // Use case first, then the UI list, then each plugin's onDestroy, and only then are the
        // map entries dropped.
        mOtaUseCase?.onDestroy()
        mUpgradeDevUIList.clear()
        destroyOtaClientList()
        unregisterDevListStatusListeners()
    }

    override fun destroyOtaClient(devId: String) {
        if (mOtaPluginCollection.isNotEmpty()) {
            if (mOtaPluginCollection.containsKey(devId)) {
                // Removing the entry means a later startOta builds a fresh plugin for this device.
                mOtaPluginCollection.remove(devId)?.onDestroy()
            }
        }
    }

    override fun fetchDevListTobeUpgraded() {
        mOtaUseCase?.getDevListWithNewVersion(
            homeId,
            object : IThingDataCallback<UpgradeDevListBean> {
                override fun onSuccess(result: UpgradeDevListBean?) {
                    // A null result becomes an empty list, so the view gets an empty list and no
                    // plugins are created.
                    mOriginDataList = result?.list ?: emptyList()
                    //Copy the data array.
                    convertUpgradeDevUIList(context, mOriginDataList)

                    resultSuccess(WHAT_REQUEST_DEV_LIST_SUCCESS, mUpgradeDevUIList)
                    L.i(TAG, "fetchDevListTobeUpgraded success, list: ${mUpgradeDevUIList.toString()}")

                    // Plugins are requested only after the list has been posted to the view.
                    registerDevListOtaStatusListeners()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // On failure the earlier raw and UI lists are left as they were.
                    resultError(WHAT_REQUEST_DEV_LIST_FAILED, errorCode, errorMessage)
                }
            },
        )
    }

    override fun getCurrentDevStatus(devId: String): Int {
        // -1 for any device whose status was never recorded.
        return if (mOtaStatusMap.containsKey(devId)) {
            mOtaStatusMap[devId] ?: -1
        } else {
            -1
        }
    }

    override fun getUpgradeClickChecker(devId: String): IUpgradeChecker? {
        val device = mOriginDataList.firstOrNull { devId == it.devId }
        val upgradeList = device?.upgradeList
        // No checker is returned for an unknown device or one without firmwares, and the stored
        // checker is left as is.
        if (upgradeList.isNullOrEmpty()) {
            return null
        }
        // A single checker serves all devices: the first call builds it, later calls refresh it
        // with the new device and firmware list.
        if (upgradeClickChecker == null) {
            upgradeClickChecker =
                MyUpgradeClickChecker(
                    context,
                    devId,
                    upgradeList,
                    1,
                )
        } else {
            upgradeClickChecker?.refreshData(devId, upgradeList)
        }
        return upgradeClickChecker
    }

    override fun onDestroy() {
    }

    /**
     * Synchronized so callbacks from several plugins update the shared lists and status map one at
     * a time.
     */
    @Synchronized
    override fun onStatusChanged(
        otaStatus: Int,
        otaType: Int,
        devId: String,
        obj: Any?,
    ) {
        L.i(
            TAG,
            "onStatusChanged, devId: $devId, otaStatus: $otaStatus, firmwareType: $otaType, left devices: $mUpgradeDevUIList.",
        )
        if (otaType == -1) {
            L.w(TAG, "invalid firmware type, ignore it.")
        }

        // Any object that is not a ThingDevUpgradeStatusBean ends the call with nothing posted.
        val statusBean = obj as? ThingDevUpgradeStatusBean ?: return
        val uiBean = statusBean.toStatusUIBean()
        // For status 3 the firmware of the reported type is dropped from the device's raw list;
        // once OtaDataWrapper finds no newer version left, the status becomes 101 so the device
        // leaves the UI list.
        if (otaStatus == 3) {
            //Remove the firmware.
            mOriginDataList.forEach {
                if (TextUtils.equals(statusBean.devId, it.devId)) {
                    val isChanged = it.upgradeList.removeFirmwareIf { firmware ->
                        firmware.type == statusBean.firmwareType
                    }
                    L.i(
                        TAG,
                        "remove firmware success from original data: $isChanged, originData: $mOriginDataList",
                    )
                }
            }

            if (isDevFirmwaresAllUpgraded(devId)) {
                L.i(TAG, "Dev is already no new versions, change it status to #ALL_FINISHED.")
                uiBean.status = 101
            }
        }
        dealWithDevOtaStatus(uiBean)
    }

    override fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean) {
        // Forcing 101 sends the bean down the same removal path as a device whose firmwares have
        // all finished.
        statusBean.status = 101
        statusBean.errorCode = "5000"

        dealWithDevOtaStatus(statusBean)
    }

    override fun startOta(devId: String) {
        //Step1: Init OTA plugin.
        val otaPlugin = if (mOtaPluginCollection.containsKey(devId)) {
            mOtaPluginCollection[devId]
        } else {
            val plugin = newOtaPlugin(devId)?.also {
                it.setOtaStatusListener(mOtaListener)
            }
            // A null plugin is not stored, and nothing further happens for this call.
            if (plugin != null) {
                mOtaPluginCollection[devId] = plugin
            }
            plugin
        }
        otaPlugin?.let {
            // The loading view is shown before the firmware request and hidden in both callbacks.
            ProgressUtils.showLoadViewInPage(context)
            //Step2: Get firmware list.
            it.getFirmwareList(
                object : IThingDataCallback<List<UpgradeInfoBean>> {
                    override fun onSuccess(result: List<UpgradeInfoBean>?) {
                        ProgressUtils.hideLoadingViewInPage()
                        val device = mOriginDataList.firstOrNull { dev -> TextUtils.equals(dev.devId, devId) }
                        //Keep the original data in step with the latest firmware list.
                        if (device != null && isFirmwareListChanged(device.upgradeList, result)) {
                            device.upgradeList = result
                        }
                        // The upgrade starts with the fetched list even when the device is missing
                        // from the raw data.
                        it.startUpgrade(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        ProgressUtils.hideLoadingViewInPage()
                        // A failed firmware fetch posts an error and no upgrade is started.
                        resultError(WHAT_FETCH_FIRMWARES_FAILED, errorCode, errorMessage)
                    }
                },
            )
        }
    }
}
