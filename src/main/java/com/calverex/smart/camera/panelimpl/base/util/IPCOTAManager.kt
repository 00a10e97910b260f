/*
 * Keeps one shared record of firmware upgrades for a single camera device and reports upgrade
 * progress through camera events. On creation, the device bean is loaded and a status listener is
 * attached to the device's OTA plugin; that listener clears the stored upgrade list when an
 * upgrade succeeds or fails. checkFirmwareVersionUpdate asks the OTA check service for upgrade
 * entries and refills the list that allUpGradeInfo exposes. isSupportOTA combines the caller
 * service's support flag with the user's admin role in the current home. onDestroy clears the
 * singleton, so the next getInstance call builds a fresh manager.
 */
package com.calverex.smart.camera.panelimpl.base.util

import android.content.Context
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Device IPC OTA Manager
 */
@ThingOptionalApi(types = [AbsFamilyService::class])
@ThingRequireApi(types = [AbsOTACheckService::class, AbsOtaCallerService::class])
class IPCOTAManager private constructor(devId: String?) {

    private var mDeviceBean: DeviceBean? = null
    /**
     * Both service lookups run once, on first access, and the result is cached by lazy even when
     * it is null.
     */
    private val oTACheckServiceDelegate: AbsOTACheckService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOTACheckService?>(AbsOTACheckService::class.java.getName())
    }
    private val otaCallerServiceDelegate: AbsOtaCallerService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOtaCallerService?>(AbsOtaCallerService::class.java.getName())
    }
    private var mOTACheckService: AbsOTACheckService? = null
    private val otaCallerService: AbsOtaCallerService?
        get() {
            return otaCallerServiceDelegate
        }
    private val oTACheckService
        get() = oTACheckServiceDelegate

    /**
     * when need upgrade, Return All upgrade info bean
     */
    private val mAllUpgradeInfoBean = ArrayList<CameraUpgradeInfoBean>()


    /**
     * Returns the backing list itself, not a copy, so callers see later clears and refills.
     */
    val allUpGradeInfo: List<CameraUpgradeInfoBean>
        get() = mAllUpgradeInfoBean


    companion object {

        @Volatile
        private var instance: IPCOTAManager? = null

        /**
         * Double-checked locking on the class; devId is used only when the instance is first
         * created. Later calls with another devId still return the manager bound to the first
         * device, until onDestroy clears it.
         */
        @JvmStatic
        fun getInstance(devId: String?): IPCOTAManager? {
            if (instance == null) {
                synchronized(IPCOTAManager::class.java) {
                    if (instance == null) {
                        instance = IPCOTAManager(devId)
                    }
                }
            }
            return instance
        }

        fun setIpcOtaManager(ipcOtaManager: IPCOTAManager?) {
            instance = ipcOtaManager
        }


        private const val TAG = "IPCOTAManager"
    }

    /**
     * True only when a family service and the home plugin are both found, the current home id is
     * not 0, and that home's bean marks the user as admin; every other path returns false.
     */
    private fun isAdmin(): Boolean {
        var homeBean: HomeBean? = null
        val familyService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyService?>(AbsFamilyService::class.java.getName())
        if (familyService != null && familyService.getCurrentHomeId() == 0L) {
            return false
        }
        val homePlugin = PluginManager.service(
            IThingHomePlugin::class.java
        )
        if (homePlugin != null && familyService != null) {
            homeBean =
                homePlugin.getDataInstance().getHomeBean(familyService.getCurrentHomeId())
        }
        return homeBean != null && homeBean.isAdmin
    }


    /**
     * With a null devId, or an id the home data doesn't know, mDeviceBean stays null and no OTA
     * listener is attached. Every public method then does nothing or returns false.
     */
    init {
        devId?.let {
            mDeviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(it)
            mDeviceBean?.run {
                val otaPlugin = OtaUseCaseManager.getInstance().otaUseCase
                    .obtainOtaLogicPlugin(devId)
                val otaStatusListener = object : IOtaStatusListener {
                    override fun onStatusChanged(
                        otaStatus: Int,
                        firmwareType: Int,
                        devId: String?,
                        ob: Any?
                    ) {
                        L.i(
                            TAG,
                            "onStatusChanged, devId: $devId, otaStatus: $otaStatus, firmwareType: $firmwareType"
                        )
                        // Only logged; processing still continues with this firmware type.
                        if (firmwareType == -1) {
                            L.w(TAG, "invalid firmware type, ignore it.")
                        }
                        // Status objects of any other type are dropped here, even for the success
                        // and failure codes.
                        if (ob !is ThingDevUpgradeStatusBean) {
                            return
                        }
                        // Status 3 is success and status 4 is failure. In both cases the stored
                        // upgrade list is emptied, because the old entries no longer apply. Events
                        // carry this manager's identity hash as their sender id.
                        if (otaStatus == 3) { // upgrade succeeded
                            L.d(TAG, "onSuccess: $firmwareType")
                            mAllUpgradeInfoBean.clear()
                            CameraEventSender.sendSuccessEvent(
                                this@run.devId,
                                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.OVER,
                                null,
                                System.identityHashCode(this@IPCOTAManager)
                            )
                        } else if (otaStatus == 4) { // upgrade failed
                            mAllUpgradeInfoBean.clear()
                            CameraEventSender.sendFailEvent(
                                this@run.devId,
                                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.START,
                                ob.errorCode,
                                ob.errorMsg,
                                System.identityHashCode(this@IPCOTAManager)
                            )
                        }
                    }
                }
                // If the plugin lookup returned null, no status events are ever received.
                otaPlugin?.let {
                    otaPlugin.setOtaStatusListener(otaStatusListener)
                }
            }
        }
    }


    /**
     * The check result arrives through the callback object passed below; errors are only logged
     * and leave the stored list unchanged.
     */
    fun checkFirmwareVersionUpdate(context: Context?) {
        mDeviceBean?.apply {
            oTACheckService?.let {
                oTACheckService?.check(context, devId, object : IOTACheckResult {

                    override fun onSuccess(upgradeInfoBeans: List<UpgradeInfoBean>?, status: OTACheckStatusEnum?) {
                        L.d(TAG, "getOtaInfo onSuccess")
                        // A null or empty result changes nothing and sends no event. For example,
                        // entries with upgradeStatus 1, 0, 1 leave two items in the list.
                        if (!upgradeInfoBeans.isNullOrEmpty()) {
                            mAllUpgradeInfoBean.clear()

                            // keep only the entries that report an available upgrade
                            mAllUpgradeInfoBean.addAll(
                                upgradeInfoBeans.filter { it.upgradeStatus == 1 }
                                    .map { it.transform() }
                            )

                            // The event carries the first raw entry, even when that entry was
                            // filtered out above.
                            val upgradeInfoBean = upgradeInfoBeans.first()

                            CameraEventSender.sendSuccessEvent(
                                this@apply.devId,
                                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                                upgradeInfoBean,
                                System.identityHashCode(this@IPCOTAManager)
                            )

                        }
                    }

                    override fun onError(errorCode: String?, msg: String?) {
                        L.d(TAG, "onFailure errorCode $errorCode msg $msg")
                    }

                })
            }
            // Runs right after check is called, whether or not a check service was found, but only
            // when mDeviceBean is set.
            ProgressUtils.hideLoadingViewInPage()
        }
    }


    /**
     * False when there is no device bean, when the caller service is missing or reports no
     * support, or when the user is not admin.
     */
    fun isSupportOTA(): Boolean {
       return mDeviceBean?.run {
            otaCallerService?.isSupportUpgrade(this@run.devId) == true && isAdmin()
        }?:false
    }

    /**
     * Release the object
     */
    fun onDestroy() {
        mOTACheckService?.onDestroy()
        // Clears the shared instance so a later getInstance creates a new manager.
        setIpcOtaManager(null)
    }


}
