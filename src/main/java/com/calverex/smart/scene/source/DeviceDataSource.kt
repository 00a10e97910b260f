package com.calverex.smart.scene.source

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The devices and groups of a home as the device SDK holds them, for the scene device repository.
 */
class DeviceDataSource {
    fun getDevice(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    fun getHomeDevices(homeId: Long): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).orEmpty()

    fun getHomeGroups(homeId: Long): List<GroupBean> =
        ThingHomeSdk.getDataInstance().getHomeGroupList(homeId).orEmpty()

    fun getGroupDevices(groupId: Long): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId).orEmpty()

    fun getSubDevice(gwId: String, nodeId: String): DeviceBean? =
        ThingHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(gwId, nodeId)
}
