/*
 * Validates that a device id or a group id is present, then either asks a panel-caller service to
 * preload a panel or resolves a panel's uiInfo from the device cache. Results are reported only
 * through LiveData: preloadPanelResult for preload outcomes, shiftPanelFrag for shift requests,
 * and exceptionStatus for bad parameters or a missing uiInfo. Both entry points run
 * checkParamsInvalid first and stop there on failure. The caller observes these LiveData objects
 * and receives preload results once the service invokes the callback.
 */
package com.calverex.smart.paneltab.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.IPanelCallerCallback
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceVM
import com.calverex.smart.paneltab.utils.panelW

/**
 * 面板入口处理VM
 *
 */
class ThingPanelTabEntranceVM: ViewModel(), IThingPanelTabEntranceVM {

    companion object {
        /** 标记panel模块在客户端的标签 */
        private const val TAG = "ThingPanelTabEntranceVM"
    }

    /** 加载状态 */
    val loadingStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

    /** 异常状态 */
    val exceptionStatus: MutableLiveData<PanelTabResultBean> = MutableLiveData<PanelTabResultBean>()

    /** 结果状态 */
    val preloadPanelResult: MutableLiveData<PanelTabResultBean> = MutableLiveData<PanelTabResultBean>()

    /** 参数 deviceId 和 groupId 的判空处理 */
    private fun checkParamsInvalid(deviceId: String?, groupId: Long): Boolean {
        // Invalid only when both ids are missing: deviceId "" with groupId 0 gives true, while
        // deviceId null with groupId 5 gives false.
        val isInvalid = deviceId.isNullOrEmpty() && 0L == groupId
        if (isInvalid) {
            panelW(TAG, "deviceId or groupId must have one!!!")
            // LiveData.setValue must run on the main thread, so this check and every method that
            // calls it are expected to run there.
            exceptionStatus.value = PanelTabResultBean(
                isSuccess = false,
                msg = "deviceId or groupId must have one!!!"
            )
        }
        return isInvalid
    }

    /** 执行入口预加载面板 */
    override fun preloadPanel(
        context: Activity,
        deviceId: String?,
        groupId: Long,
        launchExtra: Bundle?,
        contextExtra: Bundle?,
        isTab: Boolean
    ) {
        if (checkParamsInvalid(deviceId, groupId)) {
            return
        }
        // The service is looked up by interface name and cast safely. If nothing is registered, or
        // the result has another type, panelService is null and the preload does nothing. In that
        // case no LiveData receives a value.
        val panelService = MicroServiceManager
            .getInstance()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
                as? AbsPanelCallerService

        panelService?.also {
            val callback = object : IPanelCallerCallback {
                // Success reports the Bundle from the service as launchExtra and drops
                // contextExtra. onFail instead echoes both input bundles.
                override fun onSuccess(type: IPanelCallerCallback.PanelType?, extra: Bundle?) {
                    preloadPanelResult.value = PanelTabResultBean(
                        isSuccess = true,
                        panelData = PanelSourceDataBean(
                            deviceId = deviceId,
                            groupId = groupId,
                            launchExtra = extra
                        )
                    )
                }

                override fun onFail(code: String?, msg: String?) {
                    preloadPanelResult.value = PanelTabResultBean(
                        isSuccess = false,
                        code = code,
                        msg = msg,
                        panelData = PanelSourceDataBean(
                            deviceId = deviceId,
                            groupId = groupId,
                            launchExtra = launchExtra,
                            contextExtra = contextExtra
                        )
                    )
                }
            }
            // An isTab key the caller already put in launchExtra wins over the isTab argument. For
            // example, a bundle holding isTab=false with the argument true passes false. Otherwise
            // the flag is written into the caller's own bundle, which is mutated, or into a new
            // Bundle. Because of this, onFail can echo a launchExtra that now contains isTab.
            val finalExtra = if (launchExtra != null && launchExtra.containsKey("isTab") == true) {
                launchExtra
            } else {
                (launchExtra ?: Bundle()).also {
                    it.putBoolean("isTab", isTab)
                }
            }
            when {
                // When both ids are given, the device overload is used and groupId is ignored.
                !deviceId.isNullOrEmpty() -> {
                    panelService.goPanelWithCallback(
                        context,
                        deviceId,
                        finalExtra,
                        contextExtra,
                        callback
                    )
                }

                // A third branch is not needed, because checkParamsInvalid has already returned
                // when both ids are missing.
                0L != groupId -> {
                    panelService.goPanelWithCallback(
                        context,
                        groupId,
                        finalExtra,
                        contextExtra,
                        callback
                    )
                }
            }
        }
    }

    /** 执行入口转移至panel */
    private var _shiftPanelFrag: MutableLiveData<ShiftPanelDataBean>? = null
    /**
     * Created on first read, then the same instance is returned, so observers and shiftPanel share
     * one LiveData.
     */
    val shiftPanelFrag: MutableLiveData<ShiftPanelDataBean>
        get() {
            if (null == _shiftPanelFrag) {
                _shiftPanelFrag = MutableLiveData<ShiftPanelDataBean>()
            }
            return _shiftPanelFrag!!
        }

    override fun shiftPanel(deviceId: String?, groupId: Long, params: Bundle?) {
        if (checkParamsInvalid(deviceId, groupId)) {
            return
        }
        // For a device, uiInfo comes from its product bean. For a group, the group's productId is
        // looked up as a product bean. A null at any step makes uiInfo null.
        val uiInfo =
            if (!deviceId.isNullOrEmpty()) {
                DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getDeviceBean(deviceId)?.productBean?.uiInfo
            } else if (0L != groupId) {
                DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getGroupBean(groupId)?.productId?.let {
                    DeviceCoreProxy.getInjectorEntrance().deviceCoreCache.getProductBean(it)?.uiInfo
                }
            } else {
                null
            }
        // A missing uiInfo is reported on exceptionStatus with a null code, and shiftPanelFrag is
        // left untouched.
        if (uiInfo == null) {
            "deviceId: $deviceId , groupId: $groupId can not found target uiInfo".apply {
                panelW(TAG, this)

                exceptionStatus.value = PanelTabResultBean(
                    isSuccess = false,
                    code = null,
                    msg = this
                )
            }
            return
        }
        // params is passed on unchanged; unlike preloadPanel, no isTab flag is added.
        shiftPanelFrag.value = ShiftPanelDataBean(
            deviceId = deviceId,
            groupId = groupId,
            uiInfo = uiInfo,
            launchExtra = params
        )
    }

}
