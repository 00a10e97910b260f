package com.calverex.smart.ota.ui.kit.bean

/**
 * One row of the device upgrade list: the device, the versions it can take, a description, the
 * reason it can't upgrade (if any), and its upgrade state.
 */
data class UpgradeDevUIBean(
    val devId: String,
    val devName: String?,
    val devIcon: String?,
    var otaVersionInfo: String?,
    var upgradeDesc: String?,
    var warningRemind: String?,
    var canUpgrade: Boolean,
    var otaStatus: Int = 1,
    var firmwareType: Int = -1,
)
