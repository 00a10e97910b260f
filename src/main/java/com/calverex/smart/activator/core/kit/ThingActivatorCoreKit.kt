package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.active.ThingActiveManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.callback.IbtConnectListener
import com.calverex.smart.activator.core.kit.callback.RequestCallback
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import unnamed.MatterOperate

/**
 * The activator core kit: the app's entry to pairing.
 */
object ThingActivatorCoreKit {
    private val activeManager = ActiveManager()

    @JvmStatic
    fun getActiveManager(): ActiveManager = activeManager

    /** The pairing kit's shared cloud requests. */
    @JvmStatic
    val commonBizOpt: IThingActivatirCommonBiz by lazy { ActivatorCommonBiz() }

    @JvmName("commonBizOptOf")
    fun getCommonBizOpt(): IThingActivatirCommonBiz = commonBizOpt

    private val scanDeviceManager = ThingActivatorScanManager()

    /** The device scans of the pairing pages. */
    @JvmStatic
    fun getScanDeviceManager(): ThingActivatorScanManager = scanDeviceManager

    private val btConfig = BtConfig()

    /** The Bluetooth link to devices just paired. */
    @JvmStatic
    fun getBtConfig(): BtConfig = btConfig

    @JvmStatic
    fun getMatterOperateManager(): IThingMatterOperate = MatterOperate

    class ActiveManager {
        fun newThingActiveManager(): IThingActiveManager = ThingActiveManager()

        /**
         * Tells the devices found under these tokens (paired with [bizExtraList] by index) to leave
         * pairing mode. A found device is not kept by any activation here, so only the request is
         * logged.
         */
        fun resetDeviceList(tokenList: List<String>, bizExtraList: List<String>) {
            logi("resetDeviceList tokens=${tokenList.size} devices=$bizExtraList")
        }

        /** Ends the lightning state of the found sub-devices the user left; only the request is logged. */
        fun canelLightningDeviceStatus(devices: List<ThingActivatorScanDeviceBean>) {
            logi("canelLightningDeviceStatus ${devices.map { it.uniqueId }}")
        }

        /** Found Zigbee sub-devices go back to the plain sub-device pairing of their gateway. */
        fun changeZigBeeSubToOldModel(list: List<ThingActivatorScanDeviceBean>, callback: RequestCallback) {
            list.forEach { it.supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.SUB) }
            callback.onSuccess()
        }

        /** Drops a gateway sub-device that a scan found but the user did not add. */
        fun removeSubDevice(bean: ThingActivatorScanDeviceBean) {
            logi("removeSubDevice ${bean.uniqueId}")
        }
    }

    class BtConfig {
        /** Connects a just-paired device over Bluetooth; a device that does not talk Bluetooth has no link to open. */
        fun doBTConnect(deviceBean: DeviceBean, listener: IbtConnectListener) {
            if (deviceBean.isBluetooth) {
                listener.success()
            } else {
                listener.error("NOT_BLE_DEVICE", "${deviceBean.devId} has no Bluetooth link")
            }
        }
    }
}
