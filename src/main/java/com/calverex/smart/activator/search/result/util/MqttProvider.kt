package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Tells the pairing page of devices that the cloud reports added to the current home (its push
 * channel), for devices that were paired without the page's own activation answering.
 */
class MqttProvider {

    interface MqttDeviceAddListener {
        fun onDeviceAdd(deviceBean: DeviceBean)
    }

    private val homeId = SDKOperateManager.getSpaceId()
    private var statusListener: IThingHomeStatusListener? = null

    fun registerMqttDeviceAdd(listener: MqttDeviceAddListener) {
        unregisterMqttDeviceAdd()
        statusListener = object : IThingHomeStatusListener {
            override fun onDeviceAdded(devId: String) {
                SDKOperateManager.getDeviceBean(devId)?.let { listener.onDeviceAdd(it) }
            }

            override fun onDeviceRemoved(devId: String) = Unit
            override fun onGroupAdded(groupId: Long) = Unit
            override fun onGroupRemoved(groupId: Long) = Unit
            override fun onMeshAdded(meshId: String) = Unit
        }.also { ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(it) }
    }

    fun unregisterMqttDeviceAdd() {
        statusListener?.let { ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(it) }
        statusListener = null
    }
}
