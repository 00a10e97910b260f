package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

/** A scan's failure: the device (uuid) it concerns, if any, its error code and message. */
class ThingActivatorScanFailureBean(
    val scanType: ThingActivatorScanType?,
    val uuid: String?,
    val errorCode: String?,
    val errorMsg: String?
) {
    override fun toString(): String =
        "ThingActivatorScanFailureBean(scanType=$scanType, uuid=$uuid, errorCode=$errorCode, errorMsg=$errorMsg)"
}
