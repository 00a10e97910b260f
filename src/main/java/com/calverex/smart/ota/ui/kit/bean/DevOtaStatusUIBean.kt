package com.calverex.smart.ota.ui.kit.bean

/**
 * An upgrade state reported for a device's firmware module, as the device list shows it.
 */
data class DevOtaStatusUIBean(
    var status: Int,
    val devId: String,
    var devName: String?,
    val firmwareType: Int,
    var errorCode: String?,
    val errorMsg: String?,
    val cloudStatusText: String?,
)
