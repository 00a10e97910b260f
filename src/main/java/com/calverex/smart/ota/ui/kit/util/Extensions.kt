/*
 * Extension helpers that turn upgrade-list beans into UI beans. toBriefBean gathers the version
 * tip, the first reminder, the upgradability and a merged status into an UpgradeDevUIBean.
 * getUpgradeStatus combines the cached device property with hasStatusOf checks over the list
 * items. toStatusUIBean maps a live status bean to a DevOtaStatusUIBean.
 */
package com.calverex.smart.ota.ui.kit.util

import android.content.Context

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

internal fun UpgradeDevListBean.UpgradeDeviceBean.canUpgrade(): Boolean {
    return if (upgradeList.isNullOrEmpty()) {
        false
    } else {
        // Every item must have canUpgrade set to true; null counts as false, e.g. [true, null]
        // gives false. An empty or null list also gives false.
        upgradeList.all { it.canUpgrade ?: false }
    }
}

/**
 * Copies only these six fields from the argument onto the receiver; all other fields keep the
 * receiver's values.
 */
internal fun UpgradeDevUIBean.copyFrom(bean: UpgradeDevUIBean) {
    bean.let {
        otaVersionInfo = it.otaVersionInfo
        otaStatus = it.otaStatus
        upgradeDesc = it.upgradeDesc
        warningRemind = it.warningRemind
        canUpgrade = it.canUpgrade
        firmwareType = it.firmwareType
    }
}

internal fun UpgradeDevListBean.UpgradeDeviceBean.getFirstRemindTip(): String {
    return if (upgradeList.isNullOrEmpty()) {
        ""
    } else {
        // Takes the first item whose canUpgrade is explicitly false; null counts as upgradable and
        // is skipped. For example, [null, false with remind "A"] gives "A".
        upgradeList?.firstOrNull { !(it.canUpgrade ?: true) }?.remind ?: ""
    }
}

/**
 * 获取状态
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.getUpgradeStatus(devId: String): Int {
    // Priority order: a cached device otaUpgradeStatus of 2 wins outright, then item status 2 or 5
    // (both give 2), then 13, then 100, else 1. For example, items [100, 5] give 2.
    val deviceBean = DeviceUtils.getDeviceBean(devId)
    val otaUpgradeStatus =
        (deviceBean?.deviceBizPropBean?.otaUpgradeStatus == 2)

    return when {
        otaUpgradeStatus -> {
            2
        }

        hasStatusOf(2) ||
                hasStatusOf(5) -> {
            2
        }

        hasStatusOf(13) -> {
            13
        }

        hasStatusOf(100) -> {
            100
        }

        else -> {
            1
        }
    }
}

/**
 * @description 获取版本提示文案
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.getVersionTip(context: Context): String {
    return if (upgradeList.isNullOrEmpty()) {
        ""
    } else {
        // Each version is formatted with the resource string and followed by a space, so a
        // non-empty result ends with a trailing space.
        with(StringBuilder()) {
            upgradeList?.forEach {
                val versionInfo = context.getString(
                    R.string.thing_device_upgrade_firmware_version_title,
                    it.version ?: ""
                )
                append(versionInfo).append(" ")
            }
            toString()
        }
    }
}

/**
 * 	具有 "xx" 升级状态?
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.hasStatusOf(otaStatus: Int): Boolean {
    return if (upgradeList.isNullOrEmpty()) {
        false
    } else {
        // True if any item has the given status; false for a null or empty list.
        upgradeList.any { it.upgradeStatus == otaStatus }
    }
}

/**
 * @description 获取设备概要信息
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.toBriefBean(context: Context) : UpgradeDevUIBean {
    val desc = if (upgradeList.isNullOrEmpty()) {
        ""
    } else {
        // The description comes from the first item only.
        upgradeList.first().desc ?: ""
    }
    val devId = this.devId
    val devName = this.name
    val devIcon = this.icon
    val versionTip = this.getVersionTip(context)
    val remindTip = this.getFirstRemindTip()
    val devUpgradable = this.canUpgrade()
    // The device lookup for the status uses this bean's own devId.
    val upgradeStatus = this.getUpgradeStatus(this.devId)

    return UpgradeDevUIBean(
        devId,
        devName,
        devIcon,
        versionTip,
        desc,
        remindTip,
        devUpgradable,
        otaStatus = upgradeStatus
    )
}

/**
 * @description 获取 DevOtaStatusUIBean 对象
 */
internal fun ThingDevUpgradeStatusBean.toStatusUIBean(): DevOtaStatusUIBean {
    return DevOtaStatusUIBean(
        this.status.getStatus(),
        this.devId,
        null,
        this.firmwareType,
        this.errorCode,
        this.errorMsg,
        this.statusText
    )
}
