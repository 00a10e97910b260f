/*
 * Converts an SDK scene into the app's HScene model by working out device counts, reachability,
 * whether it can run, a highlight flag, a deleted-device flag and a row of icons. toHScene is the
 * entry point. The private helpers call optional no-arg getters on the scene and on its actions
 * and conditions by reflection, and give null or false when a getter is missing, returns another
 * type or throws. Device beans come from the passed list first and then from the SDK data
 * instance. The icon row always runs condition icons, one arrow, then action icons.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HImageSummary
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Only SCENE_TYPE_MANUAL maps to manual, and every other SceneType value becomes automation.
 */
internal fun SceneType.toHSceneActionType(): HSceneType =
    when (this) {
        SceneType.SCENE_TYPE_MANUAL -> HSceneType.SCENE_TYPE_MANUAL
        else -> HSceneType.SCENE_TYPE_AUTOMATION
    }

/**
 * Maps a Tuya scene to [HScene]. Devices are looked up in [actionDevices] first and
 * fall back to the SDK's device cache.
 */
internal fun NormalScene.toHScene(
        actionDevices: List<DeviceBean>
): HScene {
    // associateBy keeps the last bean for a repeated devId.
    val devMap: Map<String?, DeviceBean> = actionDevices.associateBy { it.devId }

    // A null action list counts as empty, so the action and device counts become 0.
    val actionsList: List<SceneAction> = this.actions ?: emptyList()

    // Device ids referenced by the actions
    val usedDeviceIds: List<String> =
            actionsList.mapNotNull { it.entityId }
                    .distinct()
                    .filter { id -> isValidDeviceId(id) }

    // A deleted device is marked on an action or a condition
    val isAnyDeviceDeleted: Boolean =
            actionsList.any { a -> isDevDelMarked(a) } ||
                    (this.conditions ?: emptyList()).any { cond -> isDevDelMarked(cond) }

    // Ids found in neither source are dropped, so usedDevices can be shorter than usedDeviceIds.
    val usedDevices: List<DeviceBean> = usedDeviceIds.mapNotNull { id ->
        devMap[id] ?: ThingHomeSdk.getDataInstance().getDeviceBean(id)
    }

    // Devices referenced by the conditions
    val conditionDevices: List<DeviceBean> = (this.conditions ?: emptyList()).mapNotNull { cond ->
        val id = runCatching {
            // getEntityId is looked up by reflection, and any failure gives null, which skips the
            // condition. Ids are not made distinct here, so a device named in two conditions
            // appears twice, which does not change the none check below.
            val m = cond.javaClass.methods.firstOrNull { it.name == "getEntityId" && it.parameterCount == 0 }
            m?.invoke(cond) as? String
        }.getOrNull()
        if (id != null && id.isNotBlank() && isValidDeviceId(id)) {
            devMap[id] ?: ThingHomeSdk.getDataInstance().getDeviceBean(id)
        } else null
    }

    // Null when the getter is missing or returns something other than a number, and null selects
    // the fallback branch of isExecutable.
    val outOfWork: Int? = readInt(this, "getOutOfWork")

    // Shown highlighted unless the scene says otherwise
    val isHighlight: Boolean =
            readFlag(this, "isStickyOnTop")
                    ?: readFlag(this, "getStickyOnTop")
                    ?: readFlag(this, "getIsStickyOnTop")
                    ?: true

    val sceneId: String = this.id
    val sceneType = this.sceneType().toHSceneActionType()
    val sceneTitle: String = this.name
    val bgColor: String = this.displayColor

    // Counts distinct valid ids even when no bean was found for them. For example, two actions on
    // "abc1234567" plus one on "scene1" give 1.
    val deviceCount = usedDeviceIds.size
    val sceneActionCount = actionsList.size

    // Unreachable as soon as one used device is reported offline
    val reachable =
            usedDevices.none { it.isOnline == false } && conditionDevices.none { it.isOnline == false }

    // With an outOfWork flag, 1 means the scene cannot run; without it, the scene runs
    // when it has a matched device or an action that does not target a device.
    val isExecutable: Boolean =
            if (outOfWork != null) {
                // Any value other than 1, such as 0 or 2, counts as executable.
                outOfWork != 1
            } else {
                // True for a blank entityId or one that fails isValidDeviceId. For example,
                // "12345" is too short and "1234567890123" has no letter.
                val hasNonDeviceAction = actionsList.any { a ->
                    val entityId = a.entityId
                    if (entityId == null || entityId.isBlank()) {
                        true
                    } else {
                        val current = a.entityId
                        current != null && !isValidDeviceId(current)
                    }
                }
                // A scene whose only action targets a valid-looking id that neither source can
                // resolve is not executable.
                usedDevices.isNotEmpty() || hasNonDeviceAction
            }

    val isEnabled = this.isEnabled

    val coverIcon: String = this.coverIcon

    // Condition icons
    val conditionItems: List<Any> =
            runCatching { (this.conditions ?: emptyList()).map { it as Any } }
                    .getOrElse { emptyList() }
    // Each condition picks its icon in this order: the deleted-device icon if marked, then the
    // icon of the device in the SDK cache, then the condition's own icon fields. Unlike the
    // actions, this lookup skips devMap.
    val conditionIcons: List<HImageSummary> = conditionItems.mapNotNull { cond ->
        val delMark = readBoolean(cond, "getDevDelMark") ?: readBoolean(cond, "isDevDelMark")
        if (delMark == true) {
            deletedDeviceIcon(cond)
        } else {
            val entityId = readString(cond, "getEntityId")
            val deviceIcon =
                    if (entityId != null && entityId.isNotBlank() && isValidDeviceId(entityId)) {
                        ThingHomeSdk.getDataInstance().getDeviceBean(entityId)?.iconUrl
                    } else null
            if (deviceIcon != null && deviceIcon.isNotBlank()) {
                HImageSummary(deviceIcon)
            } else {
                var iconUrl = readString(cond, "getIconUrl")
                val defaultIconUrl = readString(cond, "getDefaultIconUrl")
                val newIcon = readString(cond, "getNewIcon")
                // An icon ending in "/env/_new.png" is replaced by the default icon, then by the
                // new icon. When both are blank, the `else` branch keeps the original URL.
                if (iconUrl == null || iconUrl.isBlank() || iconUrl.endsWith("/env/_new.png")) {
                    iconUrl = when {
                        !defaultIconUrl.isNullOrBlank() -> defaultIconUrl
                        !newIcon.isNullOrBlank() -> newIcon
                        iconUrl.isNullOrBlank() -> null
                        else -> iconUrl
                    }
                }
                // A null URL drops the condition from the row.
                iconUrl?.let { HImageSummary(it) }
            }
        }
    }

    // Arrow between conditions and actions
    val arrowIconUrl: String = this.arrowIconUrl
    // The arrow is always added, so the icon list is never empty, even with no conditions or
    // actions.
    val arrowIcons = listOf(HImageSummary(arrowIconUrl, "#6E6E6E"))

    // Action icons, one per entity
    val seenEntityIds = LinkedHashSet<String>()
    // seenEntityIds is shared by the deleted, group and device branches, so each entity id adds at
    // most one icon. Actions with a blank or non-device id are never deduplicated.
    val actionIcons: List<HImageSummary> = actionsList.mapNotNull { action ->
        if (isDevDelMarked(action)) {
            val entityId = action.entityId
            // Deleted actions with a blank id always add an icon, and a repeated non-blank id adds
            // nothing.
            if (entityId == null || entityId.isBlank() || seenEntityIds.add(entityId)) {
                deletedDeviceIcon(action)
            } else null
        } else {
            val entityId = action.entityId
            // For this executor, entityId carries a group id that must parse as a Long. A
            // non-numeric id skips the group lookup and falls back to the action's own icon
            // getter.
            if (action.actionExecutor == "deviceGroupDpIssue" && entityId != null && entityId.isNotBlank()) {
                if (seenEntityIds.add(entityId)) {
                    val groupIcon = entityId.toLongOrNull()?.let { groupId ->
                        runCatching { ThingHomeSdk.getDataInstance().getGroupBean(groupId)?.iconUrl }.getOrNull()
                    }
                    if (groupIcon != null && groupIcon.isNotBlank()) {
                        HImageSummary(groupIcon)
                    } else {
                        runCatching {
                            // The first getter that exists wins. If getIconUrl exists but returns
                            // blank, getDefaultIconUrl is not tried and no icon is added.
                            val m = action.javaClass.methods.firstOrNull { it.name == "getIconUrl" && it.parameterCount == 0 }
                                    ?: action.javaClass.methods.firstOrNull { it.name == "getDefaultIconUrl" && it.parameterCount == 0 }
                            m?.invoke(action) as? String
                        }.getOrNull()?.takeIf { it.isNotBlank() }?.let { HImageSummary(it) }
                    }
                } else null
            } else if (entityId == null || entityId.isBlank() || !isValidDeviceId(entityId)) {
                // Same rule with a third name: only the first getter found is called, even if it
                // returns blank.
                runCatching {
                    val m = action.javaClass.methods.firstOrNull { it.name == "getIconUrl" && it.parameterCount == 0 }
                            ?: action.javaClass.methods.firstOrNull { it.name == "getDefaultIconUrl" && it.parameterCount == 0 }
                            ?: action.javaClass.methods.firstOrNull { it.name == "getActionIconUrl" && it.parameterCount == 0 }
                    m?.invoke(action) as? String
                }.getOrNull()?.takeIf { it.isNotBlank() }?.let { HImageSummary(it) }
            } else if (seenEntityIds.add(entityId)) {
                // Only the first action per device reaches this lookup. A bean with a null iconUrl
                // adds nothing.
                val bean = devMap[entityId] ?: ThingHomeSdk.getDataInstance().getDeviceBean(entityId)
                bean?.iconUrl?.let { HImageSummary(it) }
            } else null
        }
    }

    // This order decides where icons appear in the row.
    val devicesIconList = conditionIcons + arrowIcons + actionIcons

    // Arguments are positional, so their order must match the HScene constructor.
    return HScene(
            sceneId,
            sceneType,
            bgColor,
            sceneTitle,
            deviceCount,
            sceneActionCount,
            reachable,
            isExecutable,
            isEnabled,
            coverIcon,
            devicesIconList,
            isHighlight,
            isAnyDeviceDeleted
    )
}

// Reads an optional no-arg getter by name as an Int
private fun NormalScene.readInt(target: Any, name: String): Int? =
        runCatching {
            // javaClass.methods lists public methods, inherited ones included, and the first one
            // with a matching name and no parameters is used.
            val m = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            if (m != null) {
                // Longs and other numbers are cut down with toInt, so a value above Int range
                // wraps.
                when (val raw = m.invoke(target)) {
                    null -> null
                    is Int -> raw
                    is Number -> raw.toInt()
                    else -> null
                }
            } else null
        }.getOrNull()

// Checks the "deleted device" mark of an action or condition
private fun NormalScene.isDevDelMarked(target: Any): Boolean =
        runCatching {
            // Whichever of the two names is found first is called. A non-Boolean result stays
            // false, and any exception gives false through getOrDefault.
            val m = target.javaClass.methods.firstOrNull {
                (it.name == "isDevDelMark" || it.name == "getDevDelMark") && it.parameterCount == 0
            }
            var marked = false
            if (m != null) {
                val raw = m.invoke(target)
                if (raw is Boolean) {
                    marked = raw
                }
            }
            marked
        }.getOrDefault(false)

// Device ids are 10 to 48 letters or digits with at least one letter
private fun isValidDeviceId(id: String): Boolean =
    id.length >= 10 && id.length <= 48 && id.all { it.isLetterOrDigit() } && id.any { it.isLetter() }

// Reads an optional no-arg getter by name as a flag (Boolean, non-zero number or "1"/"true"/"y")
private fun NormalScene.readFlag(target: Any, name: String): Boolean? =
        runCatching {
            val m = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            if (m != null) {
                // A false result stops the ?: chain in isHighlight, and only null moves on to the
                // next getter name. Strings other than "1", "true" or "y" (any case) give false,
                // not null.
                when (val raw = m.invoke(target)) {
                    null -> null
                    is Boolean -> raw
                    is Int -> raw != 0
                    is Long -> raw != 0L
                    is Number -> raw.toInt() != 0
                    is String -> raw == "1" || raw.equals("true", true) || raw.equals("y", true)
                    else -> null
                }
            } else null
        }.getOrNull()

// Reads an optional no-arg getter by name as a Boolean
private fun NormalScene.readBoolean(target: Any, name: String): Boolean? =
        runCatching {
            val m = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            if (m != null) {
                // Only a real Boolean counts here, so a numeric 0 or 1 gives null.
                when (val raw = m.invoke(target)) {
                    null -> null
                    is Boolean -> raw
                    else -> null
                }
            } else null
        }.getOrNull()

// Reads an optional no-arg getter by name as a String
private fun NormalScene.readString(target: Any, name: String): String? =
        runCatching {
            val m = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            // A getter that returns anything other than a String gives null.
            m?.invoke(target) as? String
        }.getOrNull()

// Icon of a deleted device, flagged as deleted
private fun NormalScene.deletedDeviceIcon(target: Any): HImageSummary? {
    // Tries the deleted icon, then the default icon, then the plain icon, skipping blanks. If all
    // three are blank, it returns null and the item is left out of the row.
    val url = readString(target, "getDeleteDevIcon")?.takeIf { it.isNotBlank() }
            ?: readString(target, "getDefaultIconUrl")?.takeIf { it.isNotBlank() }
            ?: readString(target, "getIconUrl")?.takeIf { it.isNotBlank() }
            ?: return null
    // isDeleted marks the summary as belonging to a removed device.
    return HImageSummary(url, isDeleted = true)
}
