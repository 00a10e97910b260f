package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.bean.DeviceBean

/** The home's devices of the given ids, in their order; ids the home doesn't know are left out. */
fun getDeviceList(devIds: List<String>): List<DeviceBean> =
    devIds.mapNotNull { SDKOperateManager.getDeviceBean(it) }

/** One result row per activated device. */
fun transform2DisplayList(deviceList: List<DeviceBean>): List<ThingDisplayActiveBean> =
    deviceList.map { ThingDisplayActiveBean(it) }
