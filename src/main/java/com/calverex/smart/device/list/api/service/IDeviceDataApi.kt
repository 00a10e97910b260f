package com.calverex.smart.device.list.api.service

import com.calverex.smart.sdk.bean.DeviceBean

/** The device list's data, as [AbsDeviceDataService.dataApi] gives it. */
interface IDeviceDataApi {
    /** The current home's devices that can act as a dynamic (election) gateway. */
    val electionSupportDevices: MutableList<DeviceBean>?
}
