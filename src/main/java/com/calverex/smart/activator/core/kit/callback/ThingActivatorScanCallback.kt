package com.calverex.smart.activator.core.kit.callback

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

/** What a device scan reports: first sightings, repeats, updates, failures and its end. */
interface ThingActivatorScanCallback {
    fun deviceFound(deviceBean: ThingActivatorScanDeviceBean)

    fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean)

    fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean)

    fun scanFailure(failureBean: ThingActivatorScanFailureBean)

    fun scanFinish() {}
}
