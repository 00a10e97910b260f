/*
 * Decides whether a device counts as online and whether it supports connecting to the cloud. It
 * also turns a list of failed device ids into display beans. isSupportConnectCloud fetches the
 * device through the device plugin, rejects shared or offline devices using isOnline, and then
 * reads the extension module type from the BLE plugin. The list extension keeps only the group
 * details whose device id appears in the receiver.
 */
package com.calverex.smart.group.utils.ext

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.group.bean.UpdateGroupDeviceFailBean
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 是否处于在线状体
 */
fun isOnline(data: DeviceBean): Boolean {
    // 蓝牙/MESH/Beacon 是否在线
    if (data.isBluetooth // 蓝牙
        || data.isBleMesh // 子设备
        || data.isBeacon // ibeacon 设备
    ) {
        // Bluetooth, mesh or beacon devices whose product has no Wi-Fi always count as online.
        // With Wi-Fi, mesh-Wi-Fi devices use the cloud flag and the others use the plain online
        // flag.
        return if (data.productBean.hasWifi()) {
            if (data.isBlueMeshWifi) {
                // 蓝牙Mesh
                data.isCloudOnline
            } else {
                // 蓝牙+WIFI普通蓝牙设备
                data.isOnline
            }
        } else {
            true
        }
    } else {
        return data.isOnline
    }
}

/**
 * 设备是否支持连接云端
 */
fun isSupportConnectCloud(bean: GroupDeviceDetailBean, deviceId: String) : Boolean {
    val deviceBean = PluginManager.service(IThingDevicePlugin::class.java)
        .thingSmartDeviceInstance.getDev(deviceId)?: return false
    // 分享的设备不支持
    if (deviceBean.isShare) return false
    // 子设备设置成支持wifi功能前提该设备是在线的
    if (!isOnline(deviceBean)) return false

    // If the BLE plugin or its manager is absent, extModuleType is null and wifiEnableState
    // decides the result.
    val extModuleType = PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager?.getExtModuleType(
        deviceBean.devId
    )

    val extModuleIn = deviceBean.meta?.let { meta ->
        meta["ext_module_in"]
    }

    // 有扩展模块且上报了 ext_module_in 时以其为准，否则看 wifiEnableState
    return when {
        extModuleIn != null && extModuleType != null && extModuleType >= 1 -> {
            // For example, module type 1 with ext_module_in 0 gives true, and with ext_module_in 1
            // gives false.
            extModuleIn == 0
        }
        else -> {
            deviceBean.wifiEnableState == 1
        }
    }
}

fun List<String>.toTransformGroupResult(failType: Int, groupDeviceList: List<GroupDeviceDetailBean>?): List<UpdateGroupDeviceFailBean> {
    // A null or empty detail list yields an empty result. Ids in the receiver with no matching
    // detail are dropped, and the output follows the order of groupDeviceList.
    groupDeviceList ?: return ArrayList()
    if (groupDeviceList.isEmpty()) return ArrayList()
    val filterList = groupDeviceList.filter {
        this.contains(it.deviceBean.devId)
    }
    return filterList.map {
        UpdateGroupDeviceFailBean().apply {
            this.failType = failType
            this.devName = it.deviceBean.name
            this.belongRoomName = it.belongRoomName
            this.belongHomeName = it.belongHomeName
            this.iconUrl = it.deviceBean.iconUrl
        }
    }.toList()
}
