package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * Questions on a device's firmware modules, by their upgradeStatus (1 new version, 2 upgrading,
 * 5 waiting for the device to wake, 13 pending, 100 loading) and upgradeType (2 forced).
 */
object FirmwareUtils {
    private const val UPGRADE_TYPE_FORCE = 2

    private fun List<UpgradeInfoBean>?.hasStatus(status: Int): Boolean =
        this?.any { it.upgradeStatus == status } ?: false

    @JvmStatic
    fun hasHardwareUpdateByList(list: List<UpgradeInfoBean>?): Boolean = list.hasStatus(1)

    @JvmStatic
    fun isHardwareUpdatingByList(list: List<UpgradeInfoBean>?): Boolean = list.hasStatus(2)

    @JvmStatic
    fun hasHardwareWaitForWaking(list: List<UpgradeInfoBean>?): Boolean = list.hasStatus(5)

    @JvmStatic
    fun hasHardwarePendingByList(list: List<UpgradeInfoBean>?): Boolean = list.hasStatus(13)

    @JvmStatic
    fun hasHardwareLoadingByList(list: List<UpgradeInfoBean>?): Boolean = list.hasStatus(100)

    /** A module with a new version whose upgrade the cloud forces. */
    @JvmStatic
    fun isHardwareForceByList(list: List<UpgradeInfoBean>?): Boolean =
        list?.any { it.upgradeStatus == 1 && it.upgradeType == UPGRADE_TYPE_FORCE } ?: false
}
