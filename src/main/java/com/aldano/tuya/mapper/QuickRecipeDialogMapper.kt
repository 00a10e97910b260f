/*
 * Turns a scene's ordered action list into quick-recipe dialog rows, one per displayable action.
 * buildQuickRecipeItems walks the actions, remembers the latest delay duration and hands it to the
 * next non-delay action, then dispatches by executor to the recipe, group or device builder. The
 * device and group builders look the entity up in caller-supplied maps first and then in the SDK
 * data instance, and they skip the action when neither lookup finds it. Action text comes from the
 * SDK's display fields through actionDisplayText; only when those are empty is a label derived
 * from the first executor property.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HQuickRecipeDialogIcon
import com.aldano.core.model.ui.HQuickRecipeDialogItem
import com.aldano.core.model.ui.HQuickRecipeDialogItemType
import com.aldano.core.model.ui.HScene
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction

/**
 * Booleans become the on/off labels. A null value or blank text returns the title alone, so
 * ("Light", 50) gives "Light : 50" and ("Light", null) gives "Light".
 */
internal fun titleWithValue(title: String, dpValue: Any?, strings: QuickRecipeStrings): String {
    val valueText = when (dpValue) {
        null -> ""
        is Boolean -> if (dpValue) strings.turnOn else strings.turnOff
        else -> dpValue.toString()
    }
    return if (valueText.isBlank()) title else "$title : $valueText"
}

/**
 * Takes whichever entry the map's iteration yields first. Both parts are null when the map is null
 * or empty.
 */
internal fun SceneAction.firstExecutorProperty(): Pair<String?, Any?> {
    val first = executorProperty?.entries?.firstOrNull()
    val dpCode = first?.key?.toString()
    val dpValue = first?.value
    return dpCode to dpValue
}

/** 여러 파트는 `첫 파트 : 나머지 파트/...` 형식의 한 줄로 합친다. */
internal fun joinActionParts(parts: List<String?>?): String? {
    // Parts are trimmed and blank ones dropped first, so ["Fan", " ", "High", "Low"] gives "Fan :
    // High/Low" and an all-blank list gives null.
    val clean = (parts ?: emptyList()).mapNotNull { it?.trim()?.takeIf { part -> part.isNotEmpty() } }
    if (clean.isEmpty()) return null
    if (clean.size == 1) return clean.first()
    val head = clean.first()
    val tail = clean.drop(1).joinToString("/")
    return "$head : $tail"
}

/** 키 이름(hour/minute/second)으로 초 단위 합산, 단위 키가 없으면 첫 숫자 값. */
internal fun SceneAction.sumDurationSeconds(): Int? {
    val props = executorProperty ?: return null
    var totalSeconds = 0
    var hasKnownUnit = false
    // Values that are neither numbers nor numeric strings are skipped.
    props.forEach { (key, rawValue) ->
        val keyText = key?.toString() ?: ""
        val value = when (rawValue) {
            is Number -> rawValue.toInt()
            is String -> rawValue.toIntOrNull()
            else -> null
        } ?: return@forEach
        // Keys match case-insensitively by substring, so "countdown_hour" counts as hours; for
        // example hour=1 and minute="30" sum to 5400.
        when {
            keyText.contains("hour", true) -> {
                totalSeconds += value * 3600
                hasKnownUnit = true
            }
            keyText.contains("minute", true) -> {
                totalSeconds += value * 60
                hasKnownUnit = true
            }
            keyText.contains("second", true) -> {
                totalSeconds += value
                hasKnownUnit = true
            }
        }
    }
    if (hasKnownUnit) return totalSeconds
    // With no unit key, the first value convertible to Int is returned unscaled, or null if none
    // converts.
    return props.values.firstNotNullOfOrNull { rawValue ->
        when (rawValue) {
            is Number -> rawValue.toInt()
            is String -> rawValue.toIntOrNull()
            else -> null
        }
    }
}

internal fun SceneAction.deviceActionLabel(device: HDeviceBean, strings: QuickRecipeStrings): String {
    // SDK display text wins. Otherwise the dp profile title is used, and an unknown or missing dp
    // code falls back to the generic function label.
    actionDisplayText()?.let { return it }
    val (dpCode, dpValue) = firstExecutorProperty()
    val title = if (dpCode != null) {
        val profile = device.displayDps.firstOrNull { it.dp == dpCode }
        profile?.title ?: strings.functionLabel
    } else {
        strings.functionLabel
    }
    return titleWithValue(title, dpValue, strings)
}

/**
 * Any exception from the SDK lookup or from toHDeviceBean gives null instead of propagating, so
 * the caller drops the action.
 */
internal fun findDeviceBean(devId: String): HDeviceBean? =
    runCatching {
        ThingHomeSdk.getDataInstance()?.getDeviceBean(devId)
    }.getOrNull()?.let { bean ->
        runCatching { bean.toHDeviceBean() }.getOrNull()
    }

/**
 * Group actions use no dp profile, so the fallback is always the generic function label plus the
 * first property's value.
 */
internal fun SceneAction.groupActionLabel(strings: QuickRecipeStrings): String {
    actionDisplayText()?.let { return it }
    return titleWithValue(strings.functionLabel, dpValue = firstExecutorProperty().second, strings = strings)
}

/**
 * A failed SDK lookup or a failed field mapping gives null, as with devices.
 */
internal fun findGroupBean(groupId: Long): HGroupBean? =
    runCatching {
        ThingHomeSdk.getDataInstance().getGroupBean(groupId)
    }.getOrNull()?.let { bean ->
        runCatching {
            HGroupBean(
                id = groupId,
                name = bean.name.orEmpty(),
                iconUrl = bean.iconUrl.orEmpty(),
                deviceCategory = bean.productId.orEmpty(),
            )
        }.getOrNull()
    }

/**
 * A non-blank defaultIconUrl wins. Otherwise the getter is found by reflection at runtime, and a
 * missing method, a non-String result or a thrown exception gives null.
 */
internal fun SceneAction.resolveIconUrl(): String? =
    defaultIconUrl?.takeIf { it.isNotBlank() }
        ?: runCatching {
            // getIconUrl → getActionIconUrl 순으로 reflection 탐색
            val method = javaClass.methods.firstOrNull { it.name == "getIconUrl" && it.parameterCount == 0 }
                ?: javaClass.methods.firstOrNull { it.name == "getActionIconUrl" && it.parameterCount == 0 }
            (method?.invoke(this) as? String)?.takeIf { it.isNotBlank() }
        }.getOrNull()

internal fun recipeActionLabel(
    executor: String,
    executorProperty: Map<String, Any?>?,
    strings: QuickRecipeStrings,
): String = when (executor) {
    "ruleEnable" -> strings.recipeEnable
    "ruleDisable" -> strings.recipeDisable
    else -> {
        // For other executors such as ruleTrigger, the first Boolean property whose key contains
        // "enable" (any case) decides the label. With no such property the label defaults to
        // enable.
        val boolValue = executorProperty?.entries
            ?.firstOrNull { it.key.contains("enable", true) && it.value is Boolean }
            ?.value as? Boolean
        when (boolValue) {
            true -> strings.recipeEnable
            false -> strings.recipeDisable
            null -> strings.recipeEnable
        }
    }
}

/**
 * SceneAction 의 표시 텍스트.
 * - actionDisplayNew: 키별 파트 목록 (우선 사용)
 * - actionDisplay: 단일 String
 * 하나도 없으면 null → 호출부에서 자체 매핑으로 폴백.
 */
internal fun SceneAction.actionDisplayText(): String? {
    val newMap = actionDisplayNew

    // Keys "10", "2" and "x" order as 2, 10, x, because numeric value is compared first. If every
    // part is blank, control falls through to actionDisplay.
    if (newMap != null && newMap.isNotEmpty()) {
        // "0", "1" 같은 숫자 키 기준 정렬, 숫자가 아닌 키는 뒤로.
        val parts = newMap.entries
            .sortedWith(compareBy({ it.key.toIntOrNull() ?: Int.MAX_VALUE }, { it.key }))
            .mapNotNull { joinActionParts(it.value) }
        val joined = parts.joinToString(", ").takeIf { it.isNotBlank() }
        if (joined != null) return joined
    }

    val plain: String? = actionDisplay?.trim()?.takeIf { it.isNotEmpty() }

    return plain
}

internal fun SceneAction.buildDeviceItem(
    deviceById: Map<String, HDeviceBean>,
    timerSeconds: Int?,
    strings: QuickRecipeStrings,
): HQuickRecipeDialogItem? {
    // Returns null when the action has no entity id or the device is in neither the supplied map
    // nor the SDK cache.
    val devId = entityId ?: return null
    val device = deviceById[devId] ?: findDeviceBean(devId) ?: return null
    val functionLabel = deviceActionLabel(device, strings)
    // The device's own icon is preferred, and the action's icon is used only when it is blank.
    val iconUrl = device.iconUrl.ifBlank { resolveIconUrl().orEmpty() }
    // The row id includes the action id, so two actions on the same device in one scene get
    // distinct ids.
    return HQuickRecipeDialogItem(
        id = "device:$devId:${id.orEmpty()}",
        type = HQuickRecipeDialogItemType.DeviceControl,
        name = device.name,
        actionText = functionLabel,
        icon = HQuickRecipeDialogIcon.Device(iconUrl),
        isOffline = !device.isOnline,
        timerSeconds = timerSeconds,
    )
}

/**
 * 그룹 액션(`deviceGroupDpIssue` SceneAction)을 다이얼로그 항목으로 변환한다.
 */
internal fun SceneAction.buildGroupItem(
    groupById: Map<Long, HGroupBean>,
    timerSeconds: Int?,
    strings: QuickRecipeStrings,
): HQuickRecipeDialogItem? {
    val groupIdStr = entityId ?: return null
    // An entity id that is not numeric cannot name a group, so the action is skipped.
    val groupIdLong = groupIdStr.toLongOrNull() ?: return null
    val group = groupById[groupIdLong] ?: findGroupBean(groupIdLong) ?: return null
    val functionLabel = groupActionLabel(strings)
    val iconUrl = group.iconUrl.ifBlank { resolveIconUrl().orEmpty() }
    return HQuickRecipeDialogItem(
        id = "group:$groupIdStr:${id.orEmpty()}",
        type = HQuickRecipeDialogItemType.DeviceControl,
        name = group.name,
        actionText = functionLabel,
        icon = HQuickRecipeDialogIcon.Device(iconUrl),
        // 그룹 항목은 online 상태를 확인하지 않고 항상 활성으로 표시.
        isOffline = false,
        timerSeconds = timerSeconds,
    )
}

internal fun NormalScene.buildQuickRecipeItems(
    homeDevices: List<HDeviceBean>,
    homeGroups: List<HGroupBean>,
    strings: QuickRecipeStrings,
    homeScenes: List<HScene> = emptyList(),
): List<HQuickRecipeDialogItem> {
    // For duplicate ids, associateBy keeps the last entry.
    val deviceById = homeDevices.associateBy { it.id }
    val groupById = homeGroups.associateBy { it.id }
    val sceneById = homeScenes.associateBy { it.id }
    val sourceActions = actions.orEmpty()
    val result = mutableListOf<HQuickRecipeDialogItem>()
    // Consecutive delays overwrite each other rather than add up. A delay that no later action
    // follows is dropped.
    var pendingDelaySeconds: Int? = null

    sourceActions.forEach { action ->
        when (action.actionExecutor) {
            "delay" -> pendingDelaySeconds = action.sumDurationSeconds()
            // 삭제된 디바이스 표시(isDevDelMark)가 붙은 액션은 executor 와 무관하게 표시하지 않는다.
            // 직전 delay 는 이 액션에서 소비된다.
            else -> {
                val timerSeconds = pendingDelaySeconds
                pendingDelaySeconds = null
                if (action.isDevDelMark) return@forEach
                // targetScene is null when the entity id is missing or absent from homeScenes;
                // buildRecipeItem then falls back to entityName.
                val item: HQuickRecipeDialogItem? = when (action.actionExecutor) {
                    "ruleTrigger", "ruleEnable", "ruleDisable" ->
                        action.buildRecipeItem(
                            executor = action.actionExecutor.orEmpty(),
                            targetScene = action.entityId?.let(sceneById::get),
                            timerSeconds = timerSeconds,
                            strings = strings,
                        )
                    "deviceGroupDpIssue" -> action.buildGroupItem(groupById, timerSeconds, strings)
                    else -> action.buildDeviceItem(deviceById, timerSeconds, strings)
                }
                // The device and group builders return null for unresolved entities, and those
                // actions leave no row.
                if (item != null) result.add(item)
            }
        }
    }

    return result
}

internal fun SceneAction.buildRecipeItem(
    executor: String,
    targetScene: HScene?,
    timerSeconds: Int?,
    strings: QuickRecipeStrings,
): HQuickRecipeDialogItem {
    // A ruleTrigger action without an enable property therefore shows the enable label.
    val subtitle = recipeActionLabel(executor, executorProperty, strings)
    // The title comes from the matched home scene's name, then a non-blank entityName, then the
    // fallback label.
    val title = targetScene?.name ?: entityName?.takeIf { it.isNotBlank() } ?: strings.recipeFallbackName
    val icon = resolveIconUrl()
    return HQuickRecipeDialogItem(
        id = "recipe:${entityId.orEmpty()}:${id.orEmpty()}",
        type = HQuickRecipeDialogItemType.Recipe,
        name = title,
        actionText = subtitle,
        icon = HQuickRecipeDialogIcon.Recipe(iconUrl = icon),
        isOffline = false,
        timerSeconds = timerSeconds,
    )
}
