/*
 * Stateless helpers that read lists of UpgradeInfoBean (and one list of UpgradeDevUIBean) and turn
 * them into yes/no decisions, chosen firmware entries, formatted sizes and display text for
 * upgrade screens. Most selection work goes through getTargetStatusFirmwares, which filters by
 * upgradeStatus codes while keeping list order; the single-entry getters then take the first
 * match. The text builders append per-firmware pieces in list order, and the multi-firmware
 * builders reuse the single-firmware ones. Error tips come from string resources chosen by error
 * code, with the device's OTA method from DeviceUtils as the fallback, and no state is kept
 * between calls.
 */
package com.calverex.smart.ota.ui.kit.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The object has no fields, so results depend only on the arguments and on the Context and
 * DeviceUtils lookups, and the functions can be called in any order.
 */
@SuppressLint("DefaultResStringNoneChinese,JavaChineseString")
object OtaDataWrapper {
    /**
     * 检查是否都可以升级
     */
    fun checkIfCanUpgrade(list: List<UpgradeInfoBean>): Boolean {
        // An empty list yields false rather than the vacuous true the loop below would give.
        if (list.isEmpty()) {
            return false
        }
        var result = true
        for (firmware in list) {
            // Only an explicit false blocks the upgrade; a null canUpgrade counts as allowed, so
            // [true, null] gives true and [null, false] gives false.
            if (firmware.canUpgrade != null && !firmware.canUpgrade) {
                result = false
                break
            }
        }
        return result
    }

    /**
     * 从多固件的集合里面，提取指定类型的固件
     */
    fun extractFirmwareByType(
        source: List<UpgradeInfoBean>,
        type: Int
    ): UpgradeInfoBean? {
        // The first match in list order wins, and null comes back for an empty list or when no
        // type matches.
        var result: UpgradeInfoBean? = null
        for (firmware in source) {
            if (firmware.type == type) {
                result = firmware
                break
            }
        }
        return result
    }

    /**
     * 获取不支持升级的原因
     */
    fun getCantUpgradeReason(list: List<UpgradeInfoBean>): String {
        for (firmware in list) {
            // The first entry with an explicit false supplies the reason, so an empty string
            // results both when nothing is blocked and when the blocking entry has no remind.
            if (firmware.canUpgrade != null && !firmware.canUpgrade) {
                return firmware.remind ?: ""
            }
        }
        return ""
    }

    /**
     * 根据 ErrorCode 获取报错提示信息
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun getErrorTipByCode(
        context: Context,
        devId: String,
        errorCode: String?, errorMsg: String?
    ): String {
        var result: String
        // The method is resolved up front but only the else branch reads it.
        val method = DeviceUtils.obtainOtaMethod(devId)
        val failureTitle =
            context.getString(R.string.thing_device_upgrade_failure_title)
        val networkError = context.getString(R.string.equipment_network_error)

        when (errorCode) {
            "5002" -> {
                // 蓝牙升级设备超过最大并发数
                result =
                    context.getString(R.string.thing_device_upgrade_ble_device_update_max)
            }

            "5004",
            "5011" -> {
                // errorMsg is returned whenever it is non-null, even if it is empty; only a null
                // message falls back to the network error text.
                result = errorMsg ?: networkError
            }

            "5012" -> {
                result =
                    if (DeviceUtils.isWifiBleDevice(devId)) {
                        context.getString(R.string.dualmode_equipment_network_error)
                    } else {
                        context.getString(R.string.equipment_network_error)
                    }
            }

            "5003" -> {
                result = context.getString(R.string.bluetooth_firmware_downloadfailure)
            }

            "5005" -> {
                result = context.getString(R.string.ota_wifi_signal_weak_tips)
            }

            "5006" -> {
                result = context.getString(R.string.ota_ble_device_disconnect_warning)
            }

            "5010" -> {
                result = context.getString(R.string.bluetooth_firmware_upgradefailure)
            }

            "5015" -> {
                // The network error text is the default, and only an errorMsg exactly equal to the
                // literal below switches to the sub-device text.
                result = networkError
                if (!TextUtils.isEmpty(errorMsg)) {
                    if (TextUtils.equals(
                            "ZIGBEE_UPGRADE_ING_ALREADY",
                            errorMsg
                        )
                    ) {
                        result =
                            context.getString(R.string.thing_device_upgrade_sub_device_update_max)
                    }
                }
            }

            "5013" -> {
                // TextUtils.isEmpty is true for null, so the !! is reached only with a non-null,
                // non-empty message; otherwise an empty string is returned, not a resource.
                if (!TextUtils.isEmpty(errorMsg)) result = errorMsg!! else result = ""
            }

            "5014" -> {
                result = context.getString(R.string.bluemesh_please_open_bluetooth)
            }

            else -> {
                // A null or unlisted errorCode lands here, and SingleBleMethod or BeaconMethod
                // gets the Bluetooth failure text while every other method gets the generic one.
                result = when (method) {
                    SingleBleMethod,
                    BeaconMethod -> context.getString(R.string.bluetooth_firmware_upgradefailure)

                    else -> context.getString(R.string.firmware_upgrade_failure)
                }
            }
        }
        return result
    }

    fun getFirmwareInfo(list: List<UpgradeInfoBean>): UpgradeInfoBean? {
        // The order of the status codes does not rank results; the first entry in list order whose
        // status is any of 1, 13, 100, 2 or 5 is returned, e.g. statuses [5, 1] return the
        // status-5 entry.
        return getTargetStatusFirmwares(
            list,
            1,
            13,
            100,
            2,
            5
        ).firstOrNull()
    }

    /**
     * 获取固件提示文字, 第一个是所有文字，第二个是标题文字
     */
    fun getFirmwareTipSpanStringPair(
        context: Context,
        lastOne: Boolean,
        upgradeInfoBean: UpgradeInfoBean,
    ): Pair<String, String> {
        // The second builder holds only the type line, so its length marks how much of the start
        // of the full tip is the title.
        val tipBuilder = StringBuilder()
        val boldStringBuilder = StringBuilder()
        // 升级类型
        val type = upgradeInfoBean.typeDesc
        tipBuilder.append(type).append("\n")
        boldStringBuilder.append(type).append("\n")
        tipBuilder.append(context.getString(R.string.current_version)).append(":V")
            .append(upgradeInfoBean.currentVersion).append("\n")
        tipBuilder.append(context.getString(R.string.ota_new_version)).append(":V")
            .append(upgradeInfoBean.version).append("\n")

        // 升级描述
        tipBuilder.append(upgradeInfoBean.desc)
        // The last entry ends with one newline, and the others get a blank line to separate them
        // from the next entry.
        if (lastOne) {
            tipBuilder.append("\n")
        } else {
            tipBuilder.append("\n").append("\n")
        }
        return Pair(tipBuilder.toString(), boldStringBuilder.toString())
    }

    /**
     * 多固件升级提示，标题文字加粗显示
     */
    fun getFirmwaresUpgradeSpanStringBuilder(
        context: Context,
        firmwareSize: Int,
        list: List<UpgradeInfoBean>
    ): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder()
        var readyCount = 0
        for (firmware in list) {
            // Only statuses 1, 2, 13 and 100 are rendered, and readyCount counts only these, so
            // lastOne compares firmwareSize with the number of rendered entries so far; with
            // firmwareSize 2 and two matching entries, the second one ends with a single newline.
            if (firmware.upgradeStatus == 1
                || firmware.upgradeStatus == 2
                || firmware.upgradeStatus == 13
                || firmware.upgradeStatus == 100
            ) {
                readyCount++
                val lastOne = firmwareSize == readyCount
                val firmwarePair = getFirmwareTipSpanStringPair(context, lastOne, firmware)
                // The bold span runs from the current end of the builder over the length of the
                // title, i.e. typeDesc and its newline, leaving the version and description lines
                // plain.
                val boldStrStart = spanBuilder.length
                spanBuilder.append(firmwarePair.first)
                val boldStrEnd = boldStrStart + firmwarePair.second.length
                spanBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    boldStrStart, boldStrEnd,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        return spanBuilder
    }

    /**
     * 获取第一个待升级的固件
     */
    fun getFirstReadyFirmware(list: List<UpgradeInfoBean>): UpgradeInfoBean? {
        // Status code 1 is passed through to the generic first-match lookup.
        return getFirstTargetStatusFirmware(1, list)
    }

    /**
     * 获取第一个处于目标状态的固件，未找到则返回 Null
     */
    fun getFirstTargetStatusFirmware(
        targetStatusCode: Int,
        list: List<UpgradeInfoBean>
    ): UpgradeInfoBean? {
        var result: UpgradeInfoBean? = null
        val targetStatusFirmwares = getTargetStatusFirmwares(
            list,
            targetStatusCode
        )
        // The first element keeps list order, because getTargetStatusFirmwares preserves it.
        if (targetStatusFirmwares.isNotEmpty()) {
            result = targetStatusFirmwares.first()
        }
        return result
    }

    /**
     * 字节转换 KB MB 文件大小
     */
    fun getFormatFileSize(length: Long): String {
        // Values from 0 to 1023 are printed as whole bytes, while negative lengths match neither
        // of the first two ranges and fall through to the MB branch.
        if (length in 0..1023) {
            return "${length}B"
        }
        // For 1536 bytes, 1536 / 1024.0 = 1.5, which the "#.00" pattern with HALF_UP prints as
        // "1.50KB".
        if (length >= 1024 && length < 1024 * 1024) {
            val result = length / 1024.0
            val df = DecimalFormat("#.00")
            df.roundingMode = RoundingMode.HALF_UP
            return "${df.format(result)}KB"
        }
        // Anything at or above 1048576 is shown in MB, so 5242880 bytes gives "5.00MB"; there is
        // no larger unit.
        val resultMB = length / (1024.0 * 1024.0)
        val df = DecimalFormat("#.00")
        df.roundingMode = RoundingMode.HALF_UP
        return "${df.format(resultMB)}MB"
    }

    /**
     * 获取最新版本提示
     */
    fun getLatestVersionTips(list: List<UpgradeInfoBean>): String {
        val firmwareSize = list.size
        val latestVersionText = StringBuilder()
        when {
            // With several entries, each line is prefixed by its typeDesc, while a single entry
            // shows only the version and an empty list returns an empty string.
            firmwareSize > 1 -> {
                for (firmware in list) {
                    latestVersionText.append(firmware.typeDesc).append(":").append(" ").append("V")
                        .append(firmware.currentVersion).append("\n")
                }
            }

            firmwareSize == 1 -> {
                latestVersionText.append("V").append(list[0].currentVersion).append("\n")
            }
        }
        return latestVersionText.toString()
    }

    fun getMultiFirmwaresUpgradingTip(
        context: Context,
        firmwareSize: Int,
        list: List<UpgradeInfoBean>
    ): String {
        val tipBuilder = StringBuilder()
        for (upgradeInfoBean in list) {
            // Only statuses 1 and 2 produce text here, and firmwareSize is passed on unchanged to
            // decide whether version numbers appear.
            if (upgradeInfoBean.upgradeStatus != 1 &&
                upgradeInfoBean.upgradeStatus != 2
            ) {
                continue
            }
            tipBuilder.append(
                getSingleFirmwareUpgradingTip(
                    context, firmwareSize,
                    upgradeInfoBean
                )
            )
        }
        return tipBuilder.toString()
    }

    /**
     * 获取待升级固件包的总大小
     */
    fun getReadyFirmwarePackagesTotalSize(list: List<UpgradeInfoBean>): String {
        // The size sum covers statuses 1, 13 and 100 but not 2; for two files of 600 bytes the
        // total 1200 becomes 1200 / 1024.0 = 1.171875, shown as "1.17KB".
        val readyFirmwares = getTargetStatusFirmwares(
            list,
            1,
            13,
            100
        )
        // When no firmware matches, the result is an empty string rather than "0B".
        return if (readyFirmwares.isNotEmpty()) {
            var totalSize: Long = 0
            for (readyFirmware in readyFirmwares) {
                totalSize += readyFirmware.fileSize
            }
            getFormatFileSize(totalSize)
        } else ""
    }

    /**
     * 获取单个的准备升级版本提示
     */
    fun getSingleFirmwareUpgradingTip(
        context: Context,
        firmwareSize: Int,
        upgradeInfoBean: UpgradeInfoBean
    ): String {
        val tipBuilder = StringBuilder()
        // The line starts as typeDesc, a space, the new-version label and a colon, and the version
        // is appended right after the colon only in the branch below.
        tipBuilder.append(upgradeInfoBean.typeDesc + " ")
            .append(context.getString(R.string.ota_new_version)).append(":")

        // 多个固件时才显示版本号
        if (firmwareSize > 1) {
            tipBuilder.append("V").append(upgradeInfoBean.version)
        }
        // The description always follows on its own line, and a trailing newline lets callers
        // concatenate several tips directly.
        tipBuilder.append("\n").append(upgradeInfoBean.desc).append("\n")
        return tipBuilder.toString()
    }

    /**
     * 获取为目标状态的固件，如果找不到就返回大小为 0 的集合
     */
    fun getTargetStatusFirmwares(
        list: List<UpgradeInfoBean>,
        vararg status: Int
    ): List<UpgradeInfoBean> {
        val targetFirmwares = ArrayList<UpgradeInfoBean>()
        for (sourceFirmware in list) {
            val upgradeStatus = sourceFirmware.upgradeStatus
            // Each entry is tested against the whole status set, so the result keeps list order,
            // includes duplicates present in the list, and is empty when no status is given.
            if (status.contains(upgradeStatus)) {
                targetFirmwares.add(sourceFirmware)
            }
        }
        return targetFirmwares
    }

    /**
     * 检查是否有新版本固件
     */
    fun hasNewVersion(list: List<UpgradeInfoBean>?): Boolean {
        var result = false
        // A null or empty list gives false, and only statuses 1, 2 and 13 count, so an entry with
        // status 100 alone does not report a new version.
        if (list != null && list.isNotEmpty()) {
            for (firmware in list) {
                if (firmware.upgradeStatus == 1
                    || firmware.upgradeStatus == 2
                    || firmware.upgradeStatus == 13
                ) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * 检查是否存在预升级
     */
    fun hasPending(list: List<UpgradeDevUIBean>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        var hasPending = false
        for (bean in list) {
            // Only otaStatus 13 on the UI beans counts, and the first match ends the scan.
            if (bean.otaStatus == 13) {
                hasPending = true
                break
            }
        }
        return hasPending
    }

    /**
     * 是否支持蓝牙升级方式的固件类型
     */
    fun isBleSupportedFirmware(firmwareType: Int): Boolean {
        // Since && binds tighter than ||, this accepts 1, 9 and 10 through 19 inclusive, so 20 is
        // rejected.
        return firmwareType == 1
                || firmwareType == 9
                || 10 <= firmwareType && firmwareType < 20
    }

    /**
     * 确定该阶段是不是允许对设备操作
     *
     * @return true 该阶段允许对设备进行操作
     */
    fun isControllable(list: List<UpgradeInfoBean>): Boolean {
        var isControllable = true
        for (bean in list) {
            // Entries with upgradeStatus 0 are skipped, and any other entry whose controlType is 0
            // makes the whole list non-controllable; an empty list stays controllable.
            if (bean.upgradeStatus != 0) {
                if (bean.controlType == 0) {
                    isControllable = false
                    break
                }
            }
        }
        return isControllable
    }

    /**
     * 第一个固件的设备类型是否为低功耗类型
     */
    fun isLowPowerDevType(list: List<UpgradeInfoBean>): Boolean {
        // Only the first element is checked, because the loop breaks after one pass, so [1, 0] as
        // devType values still gives true.
        for (bean in list) {
            if (bean.devType != 1) {
                return false
            }
            break
        }
        // 空集合直接返回 false
        return !list.isNullOrEmpty()
    }

    /**
     * 是否正在升级中
     */
    fun isUpgrading(status: Int): Boolean = status == 2
            || status == 5
            || status == 102
}
