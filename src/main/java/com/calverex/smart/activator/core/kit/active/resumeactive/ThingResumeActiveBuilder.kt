package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * What a paused pairing goes on with: the device (uuid) and the Wi-Fi the user gave it, or more
 * devices for a batch that already runs.
 */
class ThingResumeActiveBuilder(
    var uuid: String? = null,
    var ssid: String? = null,
    var password: String? = null,
) {
    var scanDeviceList: List<ThingActivatorScanDeviceBean?> = emptyList()

    constructor(scanDeviceList: List<ThingActivatorScanDeviceBean?>) : this() {
        this.scanDeviceList = scanDeviceList
    }
}
