/*
 * Converts SDK device beans into the app's device models, DP bundles and list-change keys. Each
 * entry point builds a DP parser through the plugin service, and room data is read from the SDK
 * data instance on every call, not cached. latestDpTime picks the gas or smoke sensor DPs from the
 * schema and reports their newest report time; both toDeviceDps and toHDeviceBeanWithShare put
 * that time into sensorAlarmAt. Lookups that can throw are wrapped, so a failing field yields an
 * empty or null value instead of an exception.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.tuya.datasource.DeviceDps
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.bean.DeviceBean

// ── 가스/연기 센서 DP 필터링 ────────────────────────────
private val gasSmokeSensorCodes = setOf("gas_sensor_state", "gas_sensor_status", "smoke_sensor_state", "smoke_sensor_status")
/**
 * Categories whose DP "1" is treated as the sensor DP, used only when the schema has no code from
 * gasSmokeSensorCodes.
 */
private val fallbackCategories = setOf("rqbj", "ywbj")

// ── 스키마 → DP 코드 추출 ──────────────────────────────────────────────

internal fun DeviceBean.schemaCodes(): List<String> =
    runCatching { schemaMap?.values.copyNonNullElements().mapNotNull { it.code } }.getOrNull() ?: emptyList()

// ── 공통 헬퍼 ────────────────────────────────────────────────────────────────

private fun DeviceBean.getDpParser(): IDeviceDpParser =
    PluginManager.service(IAppDpParserPlugin::class.java).update(this)

/**
 * Any exception while reading ownerId yields an empty string.
 */
private fun DeviceBean.ownerIdOrEmpty(): String =
    runCatching { ownerId }.getOrNull() ?: ""

/**
 * Blank and unreadable parent ids both become null, so callers see either a real id or null.
 */
private fun DeviceBean.parentDevIdOrNull(): String? =
    runCatching { parentDevId }.getOrNull()?.takeIf { it.isNotBlank() }

private fun getRoomBean(deviceId: String): RoomBean? =
    ThingHomeSdk.getDataInstance().getDeviceRoomBean(deviceId)

// ── SDK 변환 확장함수 ─────────────────────────────────────────────────────────

internal fun DeviceBean.isWifiDisabled(): Boolean {
    val m = meta ?: return false
    if (!m.containsKey("wifiEnable")) return false
    val value = m["wifiEnable"]
    // Missing meta or a missing key counts as enabled; a present key counts as disabled unless its
    // value prints as "true", so a null value or the string "false" both return true.
    return value?.toString() != "true"
}

/**
 * Returns the newest report time among the sensor DPs, or null when no sensor DP is found, no time
 * is recorded, anything throws, or the newest time is 0 or below; e.g. times {"1":0} give a
 * maximum of 0, which is dropped.
 */
fun DeviceBean.latestDpTime(): Long? = runCatching {
    val resolvedSchemaMap = schemaMap
        ?: runCatching { ThingHomeSdk.getDataInstance().getSchema(devId) }.getOrNull()
    val schemaDpIds = resolvedSchemaMap?.values.copyNonNullElements()
        .filter { it.code in gasSmokeSensorCodes }
        .mapNotNull { it.id }
    val dpIds =
        schemaDpIds.ifEmpty {
            // Only reached when the schema yields no sensor DP id.
            if (category in fallbackCategories &&
                runCatching { dps?.containsKey("1") }.getOrNull() == true
            ) {
                listOf("1")
            } else {
                emptyList()
            }
        }
    if (dpIds.isEmpty()) return@runCatching null
    // DP ids absent from dpsTime are skipped; a null dpsTime gives null.
    dpsTime?.let { timeMap ->
        dpIds.mapNotNull { timeMap[it] }.maxOrNull()
    }
}.getOrNull()?.takeIf { it > 0L }

fun DeviceBean.toDeviceDps(): DeviceDps {
    // One parser instance serves all three DP lists and the switch id set.
    val parser = getDpParser()
    return DeviceDps(
        switchDp = parser.toHSwitchDp(),
        operableDps = parser.toHOperableDps(),
        displayDps = parser.toHDisplayDps(),
        sensorAlarmAt = latestDpTime(),
        switchDpIds = parser.switchDp?.switchDpIds?.toSet().orEmpty(),
    )
}

/**
 * The switch command for all switch DPs of the device, or null when it has none.
 */
fun DeviceBean.toSwitchDps(value: Boolean): String? = getDpParser().toSwitchCommand(value)

/**
 * The fields whose change means the device list must be rebuilt.
 */
fun DeviceBean.toDeviceInfoKey(): DeviceInfoKey = DeviceInfoKey(
    name = name ?: "",
    iconUrl = iconUrl ?: "",
    roomId = getRoomBean(devId)?.roomId,
    deviceCategory = category ?: "",
)

// SDK DeviceBean → HDeviceBean 변환
fun DeviceBean.toHDeviceBean(): HDeviceBean {
    return toHDeviceBeanWithShare(isShared(false))
}

fun DeviceBean.toHDeviceBeanWithShare(isShare: Boolean): HDeviceBean {
    val parser = getDpParser()
    // The room is fetched once and supplies both roomId and roomName.
    val bean = getRoomBean(devId)

    return HDeviceBean(
        isOnline = isOnline,
        isShare = isShare,
        id = devId,
        name = name,
        iconUrl = iconUrl,
        deviceCategory = category,
        roomId = bean?.roomId,
        roomName = bean?.name,
        switchDp = parser.toHSwitchDp(),
        operableDps = parser.toHOperableDps(),
        displayDps = parser.toHDisplayDps(),
        displayOrder = displayOrder,
        homeDisplayOrder = homeDisplayOrder,
        isBle = isWifiDisabled(),
        ownerId = ownerIdOrEmpty(),
        dpCodes = schemaCodes(),
        parentDevId = parentDevIdOrNull(),
        sensorAlarmAt = latestDpTime()
    )
}
