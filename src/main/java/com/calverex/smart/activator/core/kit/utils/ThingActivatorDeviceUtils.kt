package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean

/** A MAC address as the scan beans key devices: lower case, without colons. */
fun lowAndRemoveColon(mac: String?): String = mac?.lowercase()?.replace(":", "") ?: ""

/** A device reached over Bluetooth that joins a Wi-Fi can tell the networks it sees before it is activated. */
fun isSupportObtainWifiListBeforeActive(bean: ThingActivatorScanDeviceBean?): Boolean =
    bean?.supprotActivatorTypeList?.any {
        it == ThingDeviceActiveModeEnum.BLE_WIFI || it == ThingDeviceActiveModeEnum.MULT_MODE
    } == true

/** A Matter device the cloud reports is the discovered one when its node id or uuid is the discovery's id. */
fun isSameMatterDiscoverDevice(deviceBean: DeviceBean, uniqueId: String?): Boolean =
    deviceBean.isMatter && !uniqueId.isNullOrEmpty() &&
        (uniqueId == deviceBean.nodeId || uniqueId == deviceBean.uuid)
