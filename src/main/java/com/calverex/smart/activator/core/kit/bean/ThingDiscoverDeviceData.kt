package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.ScanDeviceBean

/**
 * A device a BLE scan found, with what the cloud says of its product.
 */
class ThingDiscoverDeviceData(
    val scanDeviceBean: ScanDeviceBean?,
    val deviceName: String?,
    val icon: String?,
    val whetherHasAuth: Boolean,
    val isSupportPlugPlay: Boolean,
    val isSupport5G: Boolean
) {
    val uniqueId: String?
        get() = scanDeviceBean?.uuid

    val deviceType: ThingDeviceBlueActiveTypeEnum?
        get() = scanDeviceBean?.let { ThingDeviceBlueActiveTypeEnum.of(it) }
}
