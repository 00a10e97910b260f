package com.calverex.smart.activator.core.kit.active

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import unnamed.ApActivator
import unnamed.BaseDeviceActivator
import unnamed.BeaconDeviceActiveUseCase
import unnamed.BleDeviceActiveUseCase
import unnamed.EzActivator
import unnamed.GwSubDeviceActivator
import unnamed.Gateway4GActivator
import unnamed.MatterDeviceActiveUseCase
import unnamed.NoWifiCameraActivator
import unnamed.QcCameraActivator
import unnamed.QrCodeActivator

/**
 * Picks the core kit's activator for the builder's mode and keeps it so that it can be stopped.
 */
class ThingActiveManager : IThingActiveManager {
    private val activators = mutableListOf<BaseDeviceActivator>()
    private var lastBuilder: ThingDeviceActiveBuilder? = null

    private fun newActivator(mode: ThingDeviceActiveModeEnum?): BaseDeviceActivator? = when (mode) {
        ThingDeviceActiveModeEnum.EZ -> EzActivator()
        ThingDeviceActiveModeEnum.AP -> ApActivator()
        ThingDeviceActiveModeEnum.QR -> QrCodeActivator()
        ThingDeviceActiveModeEnum.QC -> QcCameraActivator()
        ThingDeviceActiveModeEnum.QC_NO_WIFI -> NoWifiCameraActivator()
        ThingDeviceActiveModeEnum.THING_4G_GW -> Gateway4GActivator()
        ThingDeviceActiveModeEnum.SUB -> GwSubDeviceActivator(ThingDeviceActiveModeEnum.SUB)
        ThingDeviceActiveModeEnum.ZIGBEE_SUB -> GwSubDeviceActivator(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
        ThingDeviceActiveModeEnum.SINGLE_BLE, ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.BLE_CAT1 -> BleDeviceActiveUseCase()
        ThingDeviceActiveModeEnum.BEACON -> BeaconDeviceActiveUseCase()
        ThingDeviceActiveModeEnum.MATTER -> MatterDeviceActiveUseCase()
        else -> null
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        val activator = newActivator(builder.activeModel)
        if (activator == null) {
            loge("no activator for mode ${builder.activeModel}", TAG)
            builder.listener?.onActiveError(ThingDeviceActiveErrorBean().apply {
                id = builder.uuid
                mode = builder.activeModel
                errCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
                errMsg = "mode ${builder.activeModel} is not supported"
                canRetry = false
            })
            return
        }
        logi("startActive ${builder.activeModel}", TAG)
        lastBuilder = builder
        synchronized(activators) { activators.add(activator) }
        activator.start(builder)
    }

    override fun stopActive() {
        val list = synchronized(activators) { activators.toList().also { activators.clear() } }
        list.forEach { it.stop() }
    }

    override fun stop(uuid: String) {
        synchronized(activators) { activators.toList() }.forEach {
            if (it is IDeviceActiveStopExt) it.stop(uuid)
        }
    }

    /** Starts the last pairing again with the Wi-Fi given (a name or password left empty is kept). */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val last = lastBuilder ?: return loge("resumeActive: nothing was started", TAG)
        builder.ssid?.takeIf { it.isNotEmpty() }?.let { last.setSsid(it) }
        builder.password?.takeIf { it.isNotEmpty() }?.let { last.setPassword(it) }
        stopActive()
        startActive(last)
    }

    /** The device of the pairing last started tells the networks it sees. */
    override fun requestWifiList(bean: WifiInfoRequestBean, response: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        val activator = synchronized(activators) { activators.lastOrNull() }
            ?: return response.onError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "no pairing of ${bean.modeEnum} runs")
        activator.requestWifiList(bean, response)
    }

    private companion object {
        const val TAG = "ThingActiveManager"
    }
}
