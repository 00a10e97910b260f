package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * Questions on a device's firmware modules, by their upgradeStatus (1 new version, 2 upgrading,
 * 5 waiting for the device to wake, 13 pending, 100 loading) and upgradeType (0 remind, 2 forced).
 */
object FirmwareUtils {
    private const val UPGRADE_TYPE_REMIND = 0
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

    /** No module has a new version, runs an upgrade, waits for the device to wake or is pending. */
    @JvmStatic
    fun isNoNewVersionByList(list: List<UpgradeInfoBean>?): Boolean =
        list?.none { it.upgradeStatus == 1 || it.upgradeStatus == 2 || it.upgradeStatus == 5 || it.upgradeStatus == 13 } ?: true

    /** A module with a new version whose upgrade the app only reminds of (upgradeType 0). */
    @JvmStatic
    fun isHardwareRemindByList(list: List<UpgradeInfoBean>?): Boolean =
        list?.any { it.upgradeStatus == 1 && it.upgradeType == UPGRADE_TYPE_REMIND } ?: false

    @JvmStatic
    fun isHardwareForced(bean: UpgradeInfoBean): Boolean = bean.upgradeType == UPGRADE_TYPE_FORCE

    /** A module with a new version whose upgrade the cloud forces. */
    @JvmStatic
    fun isHardwareForceByList(list: List<UpgradeInfoBean>?): Boolean =
        list?.any { it.upgradeStatus == 1 && it.upgradeType == UPGRADE_TYPE_FORCE } ?: false
}
