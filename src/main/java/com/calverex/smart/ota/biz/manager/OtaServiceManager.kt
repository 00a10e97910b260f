/*
 * Caches one OTA service per device id in a lazily created singleton and relays its firmware
 * upgrade statuses to caller listeners registered for that id. destroy marks the device and drops
 * its service and caller listeners. Because the internal listener stays attached, a later terminal
 * status clears the remaining entries.
 */
package com.calverex.smart.ota.biz.manager

import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.enums.DevUpgradeStatusEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IThingOTAService
import com.calverex.smart.sdk.api.IThingOtaServicePlugin

class OtaServiceManager private constructor() {
    /**
     * Filled by getOtaService. Emptied by destroy, or by a terminal status that arrives after
     * destroy.
     */
    private val map: MutableMap<String, IThingOTAService> = HashMap()
    private val mapListener: MutableMap<String, IDevOTAListener?> = HashMap()
    private val TAG = "OtaServiceManager"
    /**
     * Holds false for ids passed to destroy, and an absent entry means live. getOtaService removes
     * the mark when it builds a new service.
     */
    private val currentStateMap: MutableMap<String, Boolean?> = HashMap()
    /**
     * Lists can hold nulls, which dispatch skips. They can also hold duplicates, and each
     * duplicate is called once per entry.
     */
    private var outSideListener: MutableMap<String?, ArrayList<IDevOTAListener?>> = HashMap<String?, ArrayList<IDevOTAListener?>>()

    companion object {
        @JvmStatic
        val instance: OtaServiceManager by lazy { OtaServiceManager() }
    }

    /**
     * Must run after the service is put into map, because without a cached service it returns
     * without registering anything.
     */
    private fun registerListener(devId: String) {
        val devOTAListener = IDevOTAListener { firmwareUpgradeStatusBean ->
            L.e(
                TAG,
                java.lang.String.join(
                    " ",
                    "ota receive current data",
                    JSON.toJSONString(firmwareUpgradeStatusBean)
                )
            )
            // Once the device has been destroyed, a terminal status drops its cached service
            if (currentStateMap.containsKey(devId) && currentStateMap[devId] == false) {
                when (firmwareUpgradeStatusBean.status) {
                    DevUpgradeStatusEnum.SUCCESS, DevUpgradeStatusEnum.FAILURE, DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE, DevUpgradeStatusEnum.TIMEOUT -> {
                        L.d(TAG, "service removed and clear")
                        currentStateMap.remove(devId)
                        map.remove(devId)
                        mapListener.remove(devId)
                    }
                    else -> {}
                }
            }
            L.e(TAG, "current data$outSideListener")
            // This runs even right after the clearing above, so the final terminal status still
            // reaches caller listeners.
            outSideListener[devId]?.filter { it != null }?.forEach { it!!.firmwareUpgradeStatus(firmwareUpgradeStatusBean) }
        }
        val thingOTAService: IThingOTAService = map[devId] ?: return
        thingOTAService.registerDevOTAListener(devOTAListener)
        mapListener[devId] = devOTAListener
    }

    fun getOtaService(deviceId: String): IThingOTAService? {
        var service = map[deviceId]
        if (service == null) {
            val thingOtaServerPlugin: IThingOtaServicePlugin? = ThingOtaSdkProxy.getThingOtaServerPlugin()
            service = thingOtaServerPlugin?.newOTAServiceInstance(deviceId)
            // With no plugin or no instance, null is returned and nothing is cached, so the next
            // call tries again.
            service ?: return service
            currentStateMap.remove(deviceId)
            map[deviceId] = service
            registerListener(deviceId)
        }
        return service
    }

    fun addDevOTAListener(deviceId: String, devOTAListener: IDevOTAListener?) {
        var list: ArrayList<IDevOTAListener?>? = outSideListener[deviceId]
        // A missing or empty list is replaced by a new list holding only this listener. Otherwise
        // the listener is appended without a duplicate check.
        if (null != list && !list.isEmpty()) {
            list.add(devOTAListener)
            return
        }
        list = ArrayList()
        list.add(devOTAListener)
        outSideListener[deviceId] = list
    }

    fun destroy(deviceId: String) {
        // The mark lets the still-registered internal listener clean up on SUCCESS, FAILURE,
        // OTA_DEVICE_PID_TYPE or TIMEOUT.
        currentStateMap[deviceId] = false
        outSideListener.remove(deviceId)
        map.remove(deviceId)
    }
}
