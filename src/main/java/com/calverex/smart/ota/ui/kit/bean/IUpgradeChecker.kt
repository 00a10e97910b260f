package com.calverex.smart.ota.ui.kit.bean

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * Checks, when the user taps "upgrade", whether the device's firmware may be upgraded now, and
 * runs [onPass] when it may.
 */
interface IUpgradeChecker {
    fun check(onPass: () -> Unit)

    fun refreshData(devId: String, firmwareList: List<UpgradeInfoBean>)
}
