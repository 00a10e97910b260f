package com.calverex.smart.bluet.api

import com.calverex.smart.sdk.bean.DeviceBean

/** The devices of one home (relation) that the Bluetooth services keep connected. */
interface IDeviceDataSource {
    val deviceList: List<DeviceBean?>

    fun getRelationId(): Long
}
