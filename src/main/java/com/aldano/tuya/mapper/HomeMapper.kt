/*
 * Converts home and group beans from the SDK into HHomeBean and HGroupBean models. Group fields
 * are read by reflection: each reader tries getter names in order and takes the first non-null
 * result, so a missing method or a thrown exception just moves on to the next name. DP data comes
 * from a parser fetched through the plugin manager. toHHomeBean drives the flow: it reads the
 * owned and shared group lists, sorts them, and converts each group, looking up its room along the
 * way.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.tuya.datasource.GroupDps
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.sdk.bean.GroupBean

/**
 * HomeBean/GroupBean 등 Tuya bean → 도메인 모델 변환.
 *
 * reflection 기반 string-key fallback (Tuya SDK getter 시도) + DPs 매핑.
 */

// =============================================================
// reflection 기반 GroupBean 변환 helpers
// =============================================================

/**
 * GroupBean 의 DPs 를 tuya parser 로 파싱.
 * 호출 실패 시 null 반환.
 */
private fun createDpParser(group: GroupBean): IDeviceDpParser? =
    runCatching {
        // Any exception from the service lookup or from update is caught, so callers get null
        // instead of a crash.
        PluginManager.service<IAppDpParserPlugin>(IAppDpParserPlugin::class.java).update(group)
    }.getOrNull()

/**
 * HomeBean 에서 group 목록 추출 (reflection fallback).
 * 후보 getter 이름을 순서대로 시도하고, 처음으로 값을 돌려준 getter 의 결과를 사용.
 */
@Suppress("UNCHECKED_CAST")
private fun HomeBean.readGroupList(): List<GroupBean> {
    val candidates = listOf("getGroupList", "getGroupBeanList", "getGroups")
    // The sequence is lazy, so getters after the first non-null result are never invoked.
    val raw = candidates.asSequence()
        .mapNotNull { name -> runCatching { javaClass.getMethod(name).invoke(this) }.getOrNull() }
        .firstOrNull()
    // If that first non-null value is not a List, the result is empty and later candidates are not
    // tried; elements that are not GroupBean are dropped.
    return when (raw) {
        is List<*> -> raw.copyNonNullElements().filterIsInstance<GroupBean>()
        else -> emptyList()
    }
}

private fun IDeviceDpParser.readOperableDps(): List<HOperableDp> =
    runCatching { toHOperableDps() }.getOrNull() ?: emptyList()

private fun IDeviceDpParser.readSwitchDp(): HSwitchDp? =
    runCatching { toHSwitchDp() }.getOrNull()

/**
 * groupId 로 ThingHomeSdk DataInstance 에서 RoomBean 조회.
 * 실제 API 는 SDK 버전에 따라 다를 수 있으므로 reflection 으로 여러 시그니처(long, Long, String)를 시도.
 */
private fun findRoomBean(groupId: Long): RoomBean? {
    val dm = ThingHomeSdk.getDataInstance()
    val candidates = listOf(
        "getGroupRoomBean",
        "getRoomBeanByGroupId",
        "getRoomBeanByGroup",
        "getGroupRoom",
    )
    for (methodName in candidates) {
        // For each name, the primitive long overload is tried first, then boxed Long, then String
        // with the decimal id.
        val raw = runCatching { dm.javaClass.getMethod(methodName, java.lang.Long.TYPE).invoke(dm, groupId) }
            .getOrNull()
        // Any non-null result ends the whole search; if it is not a RoomBean the function returns
        // null without trying the remaining names.
        if (raw != null) return raw as? RoomBean
        val raw2 = runCatching { dm.javaClass.getMethod(methodName, java.lang.Long::class.java).invoke(dm, groupId) }
            .getOrNull()
        if (raw2 != null) return raw2 as? RoomBean
        val raw3 = runCatching { dm.javaClass.getMethod(methodName, String::class.java).invoke(dm, groupId.toString()) }
            .getOrNull()
        if (raw3 != null) return raw3 as? RoomBean
    }
    return null
}

/**
 * HomeBean 의 공유 그룹 목록 추출 (reflection fallback).
 */
@Suppress("UNCHECKED_CAST")
private fun HomeBean.readSharedGroupList(): List<GroupBean> {
    val candidates = listOf("getSharedGroupList", "getSharedGroups", "getSharedGroupBeanList")
    val raw = candidates.asSequence()
        .mapNotNull { name -> runCatching { javaClass.getMethod(name).invoke(this) }.getOrNull() }
        .firstOrNull()
    // Same rule as readGroupList: only the first non-null getter result counts, and a value that
    // is not a List gives an empty list.
    return when (raw) {
        is List<*> -> raw.copyNonNullElements().filterIsInstance<GroupBean>()
        else -> emptyList()
    }
}

// =============================================================
// reflection helpers (read* 패턴)
// =============================================================

private fun Any.readAnySafely(vararg getterNames: String): Any? =
    getterNames.asSequence()
        .mapNotNull { name -> runCatching { javaClass.getMethod(name).invoke(this) }.getOrNull() }
        .firstOrNull()

private fun Any.readBoolean(vararg getterNames: String): Boolean? =
    readAnySafely(*getterNames) as? Boolean

private fun Any.readInt(vararg getterNames: String): Int? {
    val raw = readAnySafely(*getterNames) ?: return null
    // A Long outside Int range wraps on toInt; a string that is not a decimal integer gives null,
    // as do other types.
    return when (raw) {
        is Int -> raw
        is Long -> raw.toInt()
        is String -> raw.toIntOrNull()
        else -> null
    }
}

/**
 * Also used on device beans in toHHomeBean; fallback applies when no getter returns a Boolean.
 */
fun Any.isShared(fallback: Boolean): Boolean =
    readBoolean("isShare", "getIsShare") ?: fallback

private fun Any.readLong(vararg getterNames: String): Long? {
    val raw = readAnySafely(*getterNames) ?: return null
    return when (raw) {
        is Long -> raw
        is Int -> raw.toLong()
        is String -> raw.toLongOrNull()
        else -> null
    }
}

private fun Any.readString(vararg getterNames: String): String? =
    readAnySafely(*getterNames) as? String

/**
 * The switch command for all switch DPs of the group, or null when it has none or its DPs cannot
 * be parsed.
 */
fun GroupBean.toGroupSwitchDps(value: Boolean): String? = createDpParser(this)?.toSwitchCommand(value)

fun GroupBean.toGroupDps(): GroupDps? {
    val parser = createDpParser(this) ?: return null
    // Returns null only when the parser cannot be created; a failed switch read gives a null
    // switch DP and a failed operable read gives an empty list.
    return GroupDps(parser.readSwitchDp(), parser.readOperableDps())
}

private fun GroupBean.toHGroupBean(isShare: Boolean): HGroupBean {
    // A missing id becomes 0, and that 0 is still passed to findRoomBean.
    val groupId = readLong("getId", "getGroupId") ?: 0L
    val name = readString("getName", "getGroupName").orEmpty()
    val iconUrl = readString("getIconUrl", "getIcon", "getIconPath").orEmpty()
    val deviceCategory = readString("getCategory", "getDeviceCategory", "getProductId").orEmpty()
    val roomBean = findRoomBean(groupId)
    // Each room field prefers the group's own getter and falls back to the RoomBean separately, so
    // roomId and roomName can come from different sources.
    val roomId = readLong("getRoomId") ?: roomBean?.roomId
    val roomName = readString("getRoomName") ?: roomBean?.name
    val displayOrder = readInt("getDisplayOrder") ?: 0
    // getSortOrder is read only here; the sort in toHHomeBean reads getHomeDisplayOrder alone.
    val homeDisplayOrder = readInt("getHomeDisplayOrder", "getSortOrder") ?: 0
    // A new parser is built for every conversion; if it fails, switchDp is null and operableDps is
    // empty.
    val dpParser = createDpParser(this)
    return HGroupBean(
        id = groupId,
        name = name,
        iconUrl = iconUrl,
        deviceCategory = deviceCategory,
        roomId = roomId,
        roomName = roomName,
        displayOrder = displayOrder,
        homeDisplayOrder = homeDisplayOrder,
        switchDp = dpParser?.readSwitchDp(),
        operableDps = dpParser?.readOperableDps() ?: emptyList(),
        isShare = isShare,
    )
}

fun HomeBean.toHHomeBean(scenes: List<HScene>, homeOrder: Int): HHomeBean {
    // Sorted by home display order descending (missing counts as 0), then by id ascending: orders
    // 2,5,5 with ids 9,3,7 give (5,3),(5,7),(2,9). Owned groups count as not shared unless the
    // bean says so.
    val ownedGroups = readGroupList()
        .sortedWith(
            compareByDescending<GroupBean> { it.readInt("getHomeDisplayOrder") ?: 0 }
                .thenBy { it.readLong("getId", "getGroupId") ?: 0L },
        )
        .map { it.toHGroupBean(isShare = it.isShared(false)) }

    // Same ordering as the owned groups, but isShare defaults to true when the bean gives no flag.
    val sharedGroups = readSharedGroupList()
        .sortedWith(
            compareByDescending<GroupBean> { it.readInt("getHomeDisplayOrder") ?: 0 }
                .thenBy { it.readLong("getId", "getGroupId") ?: 0L },
        )
        .map { it.toHGroupBean(isShare = it.isShared(true)) }

    // A null home name becomes an empty string; rooms are ordered by ascending displayOrder, while
    // both device lists are ordered by descending homeDisplayOrder.
    return HHomeBean(
        id = homeId,
        name = name ?: "",
        isAdmin = isAdmin,
        inviteName = inviteName,
        homeStatus = homeStatus,
        role = role,
        rooms = rooms.copyNonNullElements().sortedBy { it.displayOrder }.map { it.toHRoomBean() },
        devices = deviceList.copyNonNullElements()
            .sortedByDescending { it.homeDisplayOrder }
            .map { it.toHDeviceBeanWithShare(isShare = it.isShared(false)) },
        sharedDevices = sharedDeviceList.copyNonNullElements()
            .sortedByDescending { it.homeDisplayOrder }
            .map { it.toHDeviceBeanWithShare(isShare = it.isShared(true)) },
        groups = ownedGroups,
        sharedGroups = sharedGroups,
        scenes = scenes,
        lon = lon,
        lat = lat,
        homeOrder = homeOrder,
    )
}
