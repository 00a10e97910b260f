/*
 * Turns scene conditions, scene actions, execute-log entries and whole scenes into display data:
 * cloud icon URLs with local drawable fallbacks, titles, subtitles, status and effective-time
 * text. It also holds the checks that decide whether a scene can run as a Zigbee local scene. Each
 * text or icon accessor switches on entityType or actionExecutor and hands off to a private
 * helper. The helpers read the loosely typed expr lists and property maps, convert temperatures
 * through TempUtil, and fetch strings from resources. Device data comes from live DeviceUtil
 * lookups, so results follow the current device cache. The top-level arrays and maps are read-only
 * lookup tables.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.constant.getDeviceTypeActionArray
import com.calverex.smart.scene.model.constant.getDeviceTypeConditionArray
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.utils.TemperatureUtils
import com.calverex.utilscore.config.ThingAppConfig
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * Keyed by the same "sunset"/"sunrise" strings that getWeatherSunTitle reads as the type of a sun
 * condition.
 */
val sunSetMap: Map<String, SunSetRiseRule.SunType> =
    mapOf("sunset" to SunSetRiseRule.SunType.SUNSET, "sunrise" to SunSetRiseRule.SunType.SUNRISE)

/**
 * entityType values for which SceneCondition.cloudIcon returns defaultIconUrl, ahead of every
 * other check.
 */
private val specialTypeConditions = arrayOf(10, 99)
/**
 * entityType values for which SceneCondition.cloudIcon returns the condition's own iconUrl.
 */
private val weatherTypeConditions = arrayOf(3, 16)
/**
 * Built once when the file is first loaded. SceneAction.cloudIcon matches actionExecutor against
 * it before any named executor.
 */
val deviceTypeActions: Array<String> = getDeviceTypeActionArray()
/**
 * The three repeating loops values that getTimerSubtitle renders through timerTypeMap. Any other
 * loops string apart from the once mode is read as a per-day mask.
 */
private val normalTimerArray = arrayOf(
    TimerType.MODE_REPEAT_WEEKEND.type,
    TimerType.MODE_REPEAT_WEEKDAY.type,
    TimerType.MODE_REPEAT_EVERYDAY.type
)

// Device conditions prefer the icon of the current device
val SceneCondition.cloudIcon: String?
    get() {
        // The checks run in order, so a type found in several sets takes the first match. The
        // device-type array is fetched again on each read.
        return if (entityType in specialTypeConditions) {
            defaultIconUrl
        } else if (entityType in weatherTypeConditions) {
            iconUrl
        } else if (entityType in getDeviceTypeConditionArray()) {
            // The live device icon wins. If the device is not in the cache or has no icon, the
            // fallback order is productPic, then deleteDevIcon, then iconUrl.
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            val deviceIconUrl = device?.iconUrl
            val icon = if (deviceIconUrl == null) {
                productPic ?: deleteDevIcon ?: iconUrl
            } else {
                deviceIconUrl
            }
            icon
        } else if (entityType == 12) {
            iconUrl
        } else {
            // Any entityType not listed above has no cloud icon.
            null
        }
    }

val SceneCondition.localIcon: Int
    get() {
        // For entityType 12, entitySubIds picks the drawable. Every type not listed, including 12
        // with another sub id, gets the generic device drawable.
        return when (entityType) {
            6 -> {
                R.drawable.scene_ic_timer
            }
            12 -> {
                if (entitySubIds == "condition") {
                    R.drawable.scene_ic_change_security_mode
                } else if (entitySubIds == "alarm") {
                    R.drawable.scene_ic_security_alarm
                } else {
                    R.drawable.scene_ic_device
                }
            }
            99 -> {
                R.drawable.scene_ic_manual
            }
            10 -> {
                R.drawable.scene_ic_geofence
            }
            else -> {
                R.drawable.scene_ic_device
            }
        }
    }

fun SceneCondition.subtitle(context: Context): String {
    // The first when returns early for types whose subtitle is a fixed or plain field. Types that
    // fall through are handled by the second when.
    when (entityType) {
        10 -> {
            return ""
        }
        9, 11 -> {
            // Types 9 and 11 show the members text from extraInfo, or an empty string when
            // extraInfo or members is null.
            return extraInfo?.members ?: ""
        }
        12 -> {
            return entityName ?: ""
        }
    }
    return when (entityType) {
        6 -> {
            getTimerSubtitle(context, expr)
        }
        1, 30, 28 -> {
            // Any exception thrown while casting the expr entries or rebuilding the text falls
            // back to the raw exprDisplay, and then to an empty string.
            try {
                getDevConditionSubTitle(exprDisplay, expr, extraInfo, entityId) ?: ""
            } catch (e: Exception) {
                exprDisplay ?: ""
            }
        }
        else -> {
            entityName ?: ""
        }
    }
}

/**
 * Returns a SpannableStringBuilder because the device subtitle can embed an ImageSpan colour
 * swatch. generateTitle checks for that swatch.
 */
fun SceneAction.subtitle(context: Context): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    when (actionExecutor) {
        "energyDpIssue" -> {
            // energyDpIssue uses the rich device subtitle only when actionDisplayNew has entries.
            // Otherwise it shows the plain actionDisplay string.
            return if (!actionDisplayNew.isNullOrEmpty()) {
                getDeviceSubtitle(
                    context,
                    extraProperty,
                    actionDisplayNew,
                    executorProperty,
                    entityId
                )
            } else {
                spannableStringBuilder.append(actionDisplay ?: "")
            }
        }
        "aiAction" -> {
            // aiAction has no subtitle, so an empty builder is returned.
            return spannableStringBuilder
        }
        null -> {
            // A null executor is treated like a device action.
            return getDeviceSubtitle(
                context,
                extraProperty,
                actionDisplayNew,
                executorProperty,
                entityId
            )
        }
        "smsSend",
        "mobileVoiceSend" -> {
            // Both message executors show a package-expiry tip if one is present, otherwise the
            // push-message text.
            spannableStringBuilder.append(actionDisplayNew?.let { getMessageSubtitle(context, it) } ?: "")
            return spannableStringBuilder
        }
        "delay" -> {
            spannableStringBuilder.append(executorProperty?.let { getDelaySubtitle(context, it) } ?: "")
            return spannableStringBuilder
        }
        "ruleDisable" -> {
            spannableStringBuilder.append("${context.getString(R.string.thing_automatic)}:${context.getString(R.string.thing_disable)}")
            return spannableStringBuilder
        }
        "ruleEnable" -> {
            spannableStringBuilder.append("${context.getString(R.string.thing_automatic)}:${context.getString(R.string.thing_touch)}")
            return spannableStringBuilder
        }
        "ruleTrigger" -> {
            spannableStringBuilder.append("${context.getString(R.string.thing_scene)}:${context.getString(R.string.thing_exe)}")
            return spannableStringBuilder
        }
        "ruleLightTrigger" -> {
            var content = "${context.getString(R.string.thing_scene_light)}:${context.getString(R.string.thing_exe)}"
            // Only a light scene started from a mini app may replace the default text, and only
            // with a non-empty string stored under "subtitle". An empty or non-string value keeps
            // the default.
            if (this.isLightSceneFromMiniApp()) {
                val subtitle = extraProperty?.get("subtitle")
                if (subtitle is String && subtitle.isNotEmpty()) {
                    content = subtitle
                }
            }
            spannableStringBuilder.append(content)
            return spannableStringBuilder
        }
        "batchControl" -> {
            // The "desc" fragments are joined with no separator, and null fragments count as
            // empty. For example, ["On", null, " 50%"] becomes "On 50%".
            val display = actionDisplayNew?.get("desc")
                ?.joinToString("") { it ?: "" } ?: ""
            spannableStringBuilder.append(display)
            return spannableStringBuilder
        }
        "armedState" -> {
            spannableStringBuilder.append(entityName ?: "")
            return spannableStringBuilder
        }
        "appPushTrigger" -> {
            val notice = context.getString(R.string.scene_push_message_open)
            spannableStringBuilder.append(notice)
            return spannableStringBuilder
        }
        else -> {
            return getDeviceSubtitle(
                context,
                extraProperty,
                actionDisplayNew,
                executorProperty,
                entityId
            )
        }
    }

}

// Device actions prefer the icon of the current device
val SceneAction.cloudIcon: String?
    get() {
        // deviceTypeActions is tested first, so an executor in that array never reaches the named
        // branches below.
        return when (actionExecutor) {
            in deviceTypeActions -> {
                // The fallback order is the live device icon, then productPic, then deleteDevIcon,
                // then defaultIconUrl.
                val device = entityId?.let { DeviceUtil.getDevice(it) }
                val deviceIconUrl = device?.iconUrl
                val icon = if (deviceIconUrl == null) {
                    productPic ?: deleteDevIcon ?: defaultIconUrl
                } else {
                    deviceIconUrl
                }
                icon
            }
            "deviceGroupDpIssue" -> {
                // toLong requires a numeric entityId. The group's own icon is used first, then the
                // first member device's icon. If both are null, or entityId is null, deleteDevIcon
                // and then defaultIconUrl apply.
                entityId?.let {
                    DeviceUtil.getGroupDevice(it.toLong())?.iconUrl ?: DeviceUtil.getGroupDevices(
                        it.toLong()
                    )?.firstOrNull()?.iconUrl
                } ?: (deleteDevIcon ?: defaultIconUrl)
            }
            "ruleLightTrigger" -> {
                // Returns from the getter directly. Non-mini-app light scenes, and mini-app scenes
                // with a missing or empty "icon", get no cloud icon.
                if (!isLightSceneFromMiniApp()) {
                    return null
                }
                val icon = extraProperty?.get("icon") as? String
                if (!icon.isNullOrEmpty()) icon else null
            }
            "armedState",
            "aiAction" -> {
                null
            }
            "batchControl" -> {
                // Uses the icon of the device named by the entityId of the first relation group,
                // cast as a String. When that is missing, the fallbacks are productPic,
                // deleteDevIcon and defaultIconUrl.
                relationGroup?.groups
                    ?.firstOrNull()
                    ?.get("entityId")
                    ?.let {
                        DeviceUtil.getDevice(it as String)?.iconUrl
                    } ?: (productPic ?: deleteDevIcon ?: defaultIconUrl)
            }
            else -> defaultIconUrl
        }
    }

val SceneAction.localIcon: Int
    get() {
        // Unlisted executors, device actions included, fall back to the device-group drawable.
        // This table matches ExecuteLogDetail.localIcon, so a new executor needs adding to both.
        return when (actionExecutor) {
            "smsSend" -> R.drawable.scene_ic_sms
            "deviceGroupDpIssue" -> R.drawable.scene_ic_device_group
            "mobileVoiceSend" -> R.drawable.scene_ic_phone
            "ruleLightTrigger" -> R.drawable.scene_ic_lightscene
            "delay" -> R.drawable.scene_ic_delay
            "ruleTrigger" -> R.drawable.scene_ic_manual_icon
            "ruleEnable",
            "ruleDisable" -> R.drawable.scene_ic_automation
            "armedState" -> R.drawable.scene_ic_change_security_mode
            "aiAction" -> R.drawable.scene_ic_ai
            "appPushTrigger" -> R.drawable.scene_ic_message
            "batchControl" -> R.drawable.scene_ic_batch_control
            else -> R.drawable.scene_ic_device_group
        }
    }

val ExecuteLogDetail.cloudIcon: String?
    get() {
        // A URL stored on the log entry wins over a live device lookup. The result is null when
        // neither exists.
        val url = actionEntityUrl
        if (url != null) {
            return url
        }
        return actionEntityId?.let {
            DeviceUtil.getDevice(it)?.iconUrl
        }
    }

val ExecuteLogDetail.localIcon: Int
    get() {
        // The same executor-to-drawable table as SceneAction.localIcon.
        return when (actionExecutor) {
            "smsSend" -> R.drawable.scene_ic_sms
            "deviceGroupDpIssue" -> R.drawable.scene_ic_device_group
            "mobileVoiceSend" -> R.drawable.scene_ic_phone
            "ruleLightTrigger" -> R.drawable.scene_ic_lightscene
            "delay" -> R.drawable.scene_ic_delay
            "ruleTrigger" -> R.drawable.scene_ic_manual_icon
            "ruleEnable",
            "ruleDisable" -> R.drawable.scene_ic_automation
            "armedState" -> R.drawable.scene_ic_change_security_mode
            "aiAction" -> R.drawable.scene_ic_ai
            "appPushTrigger" -> R.drawable.scene_ic_message
            "batchControl" -> R.drawable.scene_ic_batch_control
            else -> R.drawable.scene_ic_device_group
        }
    }

val NormalScene.filterZigbeeActions: List<SceneAction>
    get() {
        // Keeps dpIssue actions that have a non-empty entityId and whose cached device is a ZigBee
        // sub-device. Because dpIssue is required, the toggle and dpStep tests inside
        // isOnlyServerExecute never drop anything here; only the light-scenario-library test can.
        // A null actions list gives an empty list.
        return actions?.filter {
            it?.entityId?.isNotEmpty() ?: false && DeviceUtil.getDevice(it.entityId)?.isZigBeeSubDev ?: false && !it.isOnlyServerExecute() && it.actionExecutor == "dpIssue"
        } ?: mutableListOf()
    }

fun SceneAction.isOnlyServerExecute(): Boolean {
    // TextUtils.equals accepts a null executor and returns false for it. A light-scenario-library
    // action counts as server-only whatever its executor.
    return TextUtils.equals(
        actionExecutor,
        "toggle"
    ) || TextUtils.equals(
        actionExecutor,
        "dpStep"
    ) || isLightScenarioLib()
}

/**
 * The only executors allowed in a scene that a Zigbee gateway runs locally.
 */
private val legalZigbeeLocalActionExecutor = arrayOf(
    "dpIssue", "toggle", "dpStep"
)

/**
 * Two rules must both hold. First, every action is a ZigBee sub-device action with a legal
 * executor, checked by comparing the filtered and full sizes, and the list is non-empty. Second,
 * the actions' non-empty meshIds reduce to exactly one distinct value.
 */
private fun isSatisfyZigbeeLocalScene(editScene: NormalScene): Boolean {
    val filterActions = editScene.actions?.filter {
        it?.entityId?.isNotEmpty() ?: false && DeviceUtil.getDevice(it.entityId)?.isZigBeeSubDev ?: false && legalZigbeeLocalActionExecutor.contains(it.actionExecutor)
    }
    val conformZigbeeLocalAction =
        filterActions?.size == editScene.actions?.size && !editScene.actions.isNullOrEmpty()
    L.i("EditScene", "isConformZigbeeLocalAction: $conformZigbeeLocalAction")
    val allActionSameGateWay = if (conformZigbeeLocalAction) {
        // Devices with empty meshIds are dropped before the set is built. For example, meshIds
        // "a", "a", "a" give a set of size 1, which is true. "a", "b" give size 2, which is false.
        // All empty give size 0, which is also false.
        val sameGateWay = editScene.actions?.mapNotNull { action ->
            action?.entityId?.let { DeviceUtil.getDevice(it) }?.meshId?.takeIf { it.isNotEmpty() }
        }?.toSet()?.size == 1
        L.i("EditScene", "isAllActionSameGateWay: $sameGateWay")
        sameGateWay
    } else false
    return conformZigbeeLocalAction && allActionSameGateWay
}

/**
 * True as soon as any action passes isLocalAction.
 */
val NormalScene.hasZigbeeStandardInfo: Boolean
    get() = actions?.find { it?.isLocalAction() == true } != null

fun clearZigbeeActionGidSid(actions: List<SceneAction>): List<SceneAction> {
    // Mutates each action in place and returns the same list instance that was passed in, because
    // apply returns its receiver.
    return actions.apply {
        forEach { it.clearStandardSceneInfo() }
    }
}

fun NormalScene.isComplexScene(): Boolean {
    // A scene is complex exactly when it fails the Zigbee local-scene rules, including when it has
    // no actions.
    return !isSatisfyZigbeeLocalScene(this)
}

@Deprecated(
    message = "Not recommend to use, because logic does not conform to semantics",
    replaceWith = ReplaceWith("NormalScene.isAlreadyBoundPanel")
)
val NormalScene.isLocal: Boolean
    get() = this.isAlreadyBoundPanel()

fun NormalScene.isAlreadyBoundPanel(): Boolean {
    // Binding to either kind of panel counts.
    return this.isBoundForPanel || this.isBoundForWiFiPanel
}

fun NormalScene.isZigbeeLocal(): Boolean {
    // By boolean algebra, (A && B) || B equals B. The result is therefore the same as
    // hasZigbeeStandardInfo, whatever isBoundForPanel holds.
    return this.isBoundForPanel && hasZigbeeStandardInfo || hasZigbeeStandardInfo
}

fun NormalScene.isNeedValidate(): Boolean {
    // Gives the same result as isSatisfyZigbeeLocalScene and logs it.
    val satisfyZigBeeLocalScene = isSatisfyZigbeeLocalScene(this)
    L.i("EditScene", "isSatisfyZigbeeLocalScene: $satisfyZigBeeLocalScene")
    return satisfyZigBeeLocalScene
}

fun NormalScene.mapToNormalSceneChooseItem(
    checkedList: List<String>
): NormalSceneChooseItem {
    // The status is computed now through device lookups. checked is true when the scene id appears
    // in checkedList.
    return NormalSceneChooseItem(
        this.sceneType(),
        this.id,
        this.name,
        this.isEnabled,
        this.conditions,
        this.actions,
        this.sceneStatusType(),
        this.displayColor,
        this.coverIcon,
        checkedList.contains(this.id)
    )
}

/** The state the choice item was made with (see [NormalScene.sceneStatusType]). */
fun NormalSceneChooseItem.sceneStatusType(): SceneStatusType = sceneStatusType

fun NormalScene.sceneStatusType(): SceneStatusType {
    // Actions are scanned first. The first offline device stops the scan, while removal marks
    // accumulate. Devices missing from the cache count as neither offline nor removed.
    var hasOffline = false
    var hasRemoved = false
    if (!actions.isNullOrEmpty()) {
        for (it in actions!!) {
            val device = DeviceUtil.getDevice(it.entityId ?: "")
            if (device != null && !device.isOnline) {
                hasOffline = true
                break
            }
            if (it.isDevDelMark) hasRemoved = true
        }
    }
    // Conditions are scanned only for automations, and only if the actions showed nothing. For
    // example, if one action has a removal mark, an offline condition device is not seen and the
    // result is HAS_REMOVED.
    if (this.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && !hasOffline && !hasRemoved && !conditions.isNullOrEmpty()){
        for (it in conditions!!) {
            val device = DeviceUtil.getDevice(it.entityId ?: "")
            if (device != null && !device.isOnline) {
                hasOffline = true
                break
            }
            if (it.isDevDelMark) hasRemoved = true
        }
    }
    // Offline outranks removed. An action list with one removed mark and one offline device gives
    // HAS_OFFLINE.
    return when {
        hasOffline -> SceneStatusType.SCENE_STATE_HAS_OFFLINE
        hasRemoved -> SceneStatusType.SCENE_STATE_HAS_REMOVED
        else -> SceneStatusType.SCENE_STATE_NORMAL
    }
}

fun NormalScene.effectiveTime(context: Context): String {
    // Only the first precondition counts. For automations, a missing precondition or expr reads as
    // all day. Non-automations always get an empty string.
    val expr = this.preConditions?.firstOrNull()?.expr
    return if (this.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) expr?.getSceneEffectiveTime(
        context
    )?.toString() ?: context.getString(R.string.scene_all_day) else ""
}

fun getCanExecuteActionNum(sceneTasks: List<SceneAction>?): Int {
    if (sceneTasks.isNullOrEmpty()) {
        return 0
    }
    // Counts the actions that do not carry a device-deleted mark. A null or empty list gives 0.
    return sceneTasks.count { !it.isDevDelMark }
}


/**
 * Builds a short scene title. Automations use only their first condition, and other scenes use
 * only their first action. The result is capped at 90 characters, and an automation with no
 * conditions gives an empty string.
 */
fun generateTitle(
    context: Context,
    editScene: NormalScene
): String {
    val firstCondition = editScene.conditions?.firstOrNull()
    val firstAction = editScene.actions?.firstOrNull()
    val stringBuilder = StringBuilder()
    val sceneType = editScene.sceneType()
    if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) {
        firstCondition?.apply {
            stringBuilder.append(context.getString(R.string.scene_if)).append(" ")
            // Each entityType combines the title(), subtitle(), entityName and exprDisplay of the
            // first condition in its own way.
            when (entityType) {
                6 -> stringBuilder.append("${title(context)} ${subtitle(context)}")
                16 -> stringBuilder.append("${this.entityName} ${title(context)}")
                10 -> stringBuilder.append(title(context))
                11 -> {
                    stringBuilder.append("${context.getString(R.string.scene_family_member_go_home)}:${extraInfo?.members ?: ""}")
                }
                12 -> {
                    stringBuilder.append(title(context))
                    stringBuilder.append(":")
                    stringBuilder.append(subtitle(context))
                }
                else -> {
                    stringBuilder.append("${this.entityName} ${this.exprDisplay}")
                }
            }
        }

    } else {
        // Executors with a fixed title text are handled by the second block
        firstAction?.takeIf {
            // takeIf yields null for the fixed-text executors, so the elvis branch below handles
            // them. A non-null first branch stops the elvis from running.
            when (it.actionExecutor) {
                "smsSend", "mobileVoiceSend", "ruleTrigger", "ruleEnable", "ruleDisable",
                "ruleLightTrigger",
                "armedState",
                "delay",
                "appPushTrigger" -> false
                else -> true
            }
        }?.apply {
            // The subtitle is left out when it is blank or holds an ImageSpan colour swatch. For
            // example, an entity named Lamp with subtitle On gives "Lamp":On.
            val subTitle = subtitle(context)
            stringBuilder.append("\"${entityName}\"")
            stringBuilder.append(if (containsImageSpan(subTitle) || subTitle.isBlank()) "" else ":$subTitle")
        } ?: firstAction?.apply {
            // This when lists exactly the nine executors rejected by takeIf, so each action
            // reaching this branch appends text.
            when (actionExecutor) {
                "smsSend" -> stringBuilder.append(context.getString(R.string.scene_send_notice) + "->" + context.getString(R.string.scene_note_notice) + " ")
                "mobileVoiceSend" -> stringBuilder.append(context.getString(R.string.scene_send_notice) + "->" + context.getString(R.string.scene_phone_notice) + " ")
                "appPushTrigger" -> stringBuilder.append(context.getString(R.string.scene_send_notice) + "->" + context.getString(R.string.scene_push_message_phone) + " ")
                "ruleTrigger" -> stringBuilder.append(context.getString(R.string.scene_execute_manual) + " " + entityName)
                "ruleEnable" -> stringBuilder.append(context.getString(R.string.scene_enable_automation) + " " + entityName)
                "ruleDisable" -> stringBuilder.append(context.getString(R.string.scene_disable_automation) + " " + entityName)
                "ruleLightTrigger" -> stringBuilder.append(context.getString(R.string.thing_scene_execute_light) + " " + entityName)
                "delay" -> stringBuilder.append(context.getString(R.string.scene_delay) + " " + subtitle(context))
                "armedState" -> stringBuilder.append(context.getString(R.string.scene_change_security_mode) + ":" + subtitle(context))
            }
        }
    }
    // take(90) keeps the first 90 characters, so a 120-character title comes back as its first 90.
    return if (stringBuilder.length > 90) stringBuilder.take(90).toString() else stringBuilder.toString()
}

private fun containsImageSpan(spannableStringBuilder: SpannableStringBuilder): Boolean {
    // Looks for an ImageSpan anywhere in the text.
    return spannableStringBuilder.getSpans(0, spannableStringBuilder.length, ImageSpan::class.java).isNotEmpty()
}

fun PreConditionExpr.getSceneEffectiveTime(context: Context): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    // The three preset intervals map to fixed strings. Any other value is shown as a custom range
    // from start to end.
    return when {
        timeInterval == TimeInterval.TIME_INTERVAL_ALL_DAY.value -> spannableStringBuilder.append(context.getString(R.string.scene_all_day))
        timeInterval == TimeInterval.TIME_INTERVAL_DAY.value -> spannableStringBuilder.append(context.getString(R.string.scene_day))
        timeInterval == TimeInterval.TIME_INTERVAL_NIGHT.value -> spannableStringBuilder.append(context.getString(R.string.scene_night))
        else -> {
            // In 24-hour mode the stored times are shown as they are
            if (isTime24Mode(context)) {
                spannableStringBuilder.let {
                    it.append(start)
                    it.append("-")
                    // judgeDay receives both ends and its text sits between the dash and the end
                    // time.
                    it.append(TimeTransferUtils.judgeDay(context, start, end))
                    it.append(" ")
                    it.append(end)
                }
            } else {
                spannableStringBuilder.let {
                    // In 12-hour mode each end is converted with twentyfourTo12 before display.
                    it.append(TimeTransferUtils.twentyfourTo12(start))
                    it.append("-")
                    it.append(TimeTransferUtils.judgeDay(context, start, end))
                    it.append(" ")
                    it.append(TimeTransferUtils.twentyfourTo12(end))
                }
            }

        }
    }

}

/**
 * Whether times are shown in 24-hour format
 */
private fun isTime24Mode(context: Context): Boolean {
    // Reads the app-wide 12-hour setting. The context argument is not consulted.
    return !ThingTimeUtils.isTimeMode12Hour()
}

fun getCustomTimerSubtitle(context: Context, mode: String): String {
    val resource = arrayOf(
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    )
    // Each character of mode stands for one day, starting with Sunday. Only '1' among the first
    // seven characters adds that day's name, and the names are joined with ", ". For example,
    // "0111110" gives the Monday to Friday names.
    return mode.toCharArray().toMutableList().mapIndexedNotNull { index, c ->
        if (index < 7 && c == '1') {
            context.getString(resource[index])
        } else null
    }.joinToString()
}

private fun hexStringToColor(colorHex: String): Int {
    return try {
        // An empty string and any text that parseColor rejects both give white. A missing '#' is
        // added, so "FF0000" parses as "#FF0000".
        Color.parseColor(
                if (colorHex.isEmpty()) {
                    "#FFFFFF"
                } else {
                    if (colorHex.startsWith("#")) colorHex else "#$colorHex"
                }
        )
    } catch (e: Exception) {
        Color.WHITE
    }
}

private fun getDelaySubtitle(context: Context, property: Map<String, Any>): String {
    return StringBuilder().apply {
        // Values are read through toString and toIntOrNull, so 5 and "5" both work, while "5.0" is
        // skipped.
        val minutes = property["minutes"]?.toString()?.toIntOrNull()
        val seconds = property["seconds"]?.toString()?.toIntOrNull()
        if (minutes != null) {
            // Minutes are split into hours and leftover minutes, and zero parts are left out. For
            // example, minutes 75 and seconds 30 give 1, the hour unit, 15, the minute unit, 30,
            // the second unit, with no spaces.
            val hour = minutes / 60
            val minute = minutes % 60
            if (hour > 0) {
                append("$hour${context.getString(R.string.scene_time_unit_hour)}")
            }
            if (minute > 0) {
                append("$minute${context.getString(R.string.scene_time_unit_minute)}")
            }
        }
        if (seconds != null && seconds > 0) {
            append("$seconds${context.getString(R.string.scene_time_unit_second)}")
        }
    }.toString()
}

private fun getMessageSubtitle(context: Context, actionDisplay: Map<String, List<String>>?): String {
    // The first entry of the plain expiry tip is preferred, then the voice tip, then the
    // push-message text.
    val vipSmsTip = actionDisplay?.get("voice_package_has_expired")
    val smsTip = actionDisplay?.get("package_has_expired")
    return smsTip?.firstOrNull()
        ?: vipSmsTip?.firstOrNull()
        ?: context.getString(R.string.scene_push_message_open)
}

fun SceneCondition.title(context: Context): String {
    // Types 1, 30 and 28 show the entity name. Type 3 is formatted as a temperature only when it
    // has a tempUnit and entitySubIds "temp". Unlisted types show exprDisplay.
    return when (entityType) {
        1, 30, 28 -> entityName ?: ""
        3 -> {
            val isTemp = !TextUtils.isEmpty(extraInfo?.tempUnit) && entitySubIds == "temp"
            getTempTitle(isTemp, expr, extraInfo, exprDisplay)
        }
        6 -> getTimerTitle(context, expr)
        12 -> {
            if (entitySubIds == "condition") exprDisplay ?: context.getString(R.string.scene_change_security_mode)
            else if (entitySubIds == "alarm") exprDisplay ?: context.getString(R.string.scene_security_alarm)
            else exprDisplay ?: ""
        }
        99 -> context.getString(R.string.scene_click_execute)
        10 -> getGeofenceTitle(context, expr, extraInfo)
        16 -> getWeatherSunTitle(context, expr)
        else -> exprDisplay ?: ""
    }
}

private fun getTimerTitle(context: Context, expr: List<Any>?): String {
    // The first expr entry is read as a map, and its "time" value follows the timer label and a
    // colon. A missing value leaves nothing after the colon.
    val expr1 = expr?.firstOrNull() as Map<*, *>?
    return "${context.getString(R.string.timer)}:${(expr1?.get("time") as String?) ?: ""}"
}

private fun getTimerSubtitle(context: Context, expr: List<Any>?): String {
    val expr1 = expr?.firstOrNull() as Map<*, *>?
    var timerSubtitle: String? = null
    // A missing loops value is treated as the once mode, which formats the stored date.
    var loops = (expr1?.get("loops") as String?) ?: TimerType.MODE_REPEAT_ONCE.type
    if (loops == TimerType.MODE_REPEAT_ONCE.type) {
        val date = expr1?.get("date") as String?
        timerSubtitle = getOnceTimerSubtitle(context, date)
    } else if (loops in normalTimerArray){
        timerSubtitle = timerTypeMap[loops]?.let {
            context.getString(it)
        }
    } else {
        timerSubtitle = getCustomTimerSubtitle(context, loops)
    }
    return timerSubtitle ?: ""
}


private fun getOnceTimerSubtitle(context: Context, date: String?): String {
    return date?.let {
        try {
            // The date is parsed with a pattern from a string resource and re-formatted with a
            // month-day pattern chosen by whether the app language is Chinese.
            val date1 = if (it.isBlank()) "" else SimpleDateFormat(context.getString(R.string.thing_scene_date)).parse(it)
            date1?.let { parsed ->
                SimpleDateFormat(context.getString(if (ThingAppConfig.isChineseLang()) R.string.scene_month_day else R.string.thing_scene_month_day)).format(
                    parsed
                )
            }
        } catch (e: Exception) {
            ""
        }
    } ?: ""
}
/**
 *  get temp title
 * @param isTemp whether the condition is of temp type
 * @param expr condition expr
 * @param extraInfo condition extra info
 * @param exprD condition expr display
 */
fun getTempTitle(isTemp: Boolean, expr: List<Any>?, extraInfo: ConditionExtraInfo?, exprD: String?): String {
    var expressionDisplay = exprD
    // Only rewrites the text when expr[0] is a three-element list. Its second element is the
    // operator looked up in valueStatusMap, and its third is the integer value.
    if (extraInfo != null && isTemp && expr != null && expr.isNotEmpty()) {
        val expr0 = expr[0] as List<*>?
        if (expr0 != null && expr0.size == 3) {
            var temp: Int? = expr0[2] as Int

            // Convert between Fahrenheit and Celsius when the units differ
            if (!TempUtil.isTempEqual(extraInfo.tempUnit, TemperatureUtils.getTempUnitSign())) {
                temp = if (extraInfo.convertTemp != null && extraInfo.convertTemp.containsKey(TempUtil.getTempUnitBySign(TemperatureUtils.getTempUnitSign()))) {
                    extraInfo.convertTemp[TempUtil.getTempUnitBySign(TemperatureUtils.getTempUnitSign())] as Int?
                } else {
                    TempUtil.transferTemp(extraInfo.tempUnit, TemperatureUtils.getTempUnitSign(), expr0[2] as Int, extraInfo.dpScale)
                }
            }
            expressionDisplay = expressionDisplay?.let {
                // Keeps the text before the first separator, then appends the separator, the
                // operator word, the converted value and the app's unit sign. Text with neither
                // separator is kept unchanged.
                if (it.contains(MicroContext.getApplication().getString(R.string.thing_scene_dot))) {
                    val arr = it.split(MicroContext.getApplication().getString(R.string.thing_scene_dot)).toTypedArray()
                    return@let arr[0] + MicroContext.getApplication().getString(R.string.thing_scene_dot) + valueStatusMap[expr0[1]]?.let {
                        MicroContext.getApplication().getString(it) + temp + TemperatureUtils.getTempUnitSign()
                    }
                } else {
                    return@let if (it.contains(MicroContext.getApplication().getString(R.string.thing_scene_space_dot))) {
                        // The text is split on the spaced separator but rebuilt with the plain
                        // one.
                        val arr = it.split(MicroContext.getApplication().getString(R.string.thing_scene_space_dot)).toTypedArray()
                        arr[0].plus(MicroContext.getApplication().getString(R.string.thing_scene_dot)).plus(valueStatusMap[expr0[1]]?.let {
                            MicroContext.getApplication().getString(it) + temp + TemperatureUtils.getTempUnitSign()
                        })
                    } else it
                }
            }
        }
    }

    return expressionDisplay ?: ""
}

private fun getWeatherSunTitle(context: Context, expr: List<Any>?): String {
    // The offset sits under the key named by the type string, in minutes, and defaults to 0.
    val sunTime = expr?.let {
        val expr1 = it.firstOrNull() as Map<*, *>?
        val type = (expr1?.get("type") as String?) ?: ""
        val num = expr1?.get(type)?.toString()?.toInt() ?: 0
        // 0 to 59 read as minutes after and -60 to -1 as minutes before. Larger magnitudes become
        // whole hours by integer division. For example, 90 gives 1 hour after, and -60 gives 60
        // minutes before.
        if (num in 0..59) {
            if (type == "sunrise") String.format(context.getString(R.string.scene_sunrise_after_minutes, num))
            else String.format(context.getString(R.string.scene_sunset_after_minutes, num))
        } else if (num in -60..-1) {
            if (type == "sunrise") String.format(context.getString(R.string.scene_sunrise_before_minutes, abs(num)))
            else String.format(context.getString(R.string.scene_sunset_before_minutes, abs(num)))
        } else if (num >= 60) {
            if (type == "sunrise") String.format(context.getString(R.string.scene_sunrise_after_hours, num / 60))
            else String.format(context.getString(R.string.scene_sunset_after_hours, num / 60))
        } else if (num <= -60) {
            if (type == "sunrise") String.format(context.getString(R.string.scene_sunrise_before_hours, abs(num) / 60))
            else String.format(context.getString(R.string.scene_sunset_before_hours, abs(num) / 60))
        } else {
            ""
        }
    }
    return "${context.getString(R.string.scene_sunsetrise)}:${sunTime ?: ""}"
}

private fun getGeofenceTitle(context: Context, expr: List<Any>?, extraInfo: ConditionExtraInfo?): String {
    val geofenceText = expr?.let {
        // The third element of the first expr entry is matched against the four geofencing types.
        // An unknown value or a shorter entry gives empty text.
        val first = it.firstOrNull() as List<*>?
        if (first != null && first.size > 2) {
            when (first[2]) {
                GeofencingType.GEOFENCING_TYPE_ENTER.type -> context.getString(R.string.thing_geofence_arrive_desc)
                GeofencingType.GEOFENCING_TYPE_EXIT.type -> context.getString(R.string.thing_geofence_leave_desc)
                GeofencingType.GEOFENCING_TYPE_INSIDE.type -> context.getString(R.string.thing_scene_geofence_inside)
                GeofencingType.GEOFENCING_TYPE_OUTSIDE.type -> context.getString(R.string.thing_scene_geofence_outside)
                else -> ""
            }
        } else ""
    }
    val geoTitle = extraInfo?.geotitle
    // The action text and the geofence title are joined by one space. When both are missing, the
    // result is a single space.
    return "${geofenceText ?: ""} ${geoTitle ?: ""}"
}

private fun getDevConditionSubTitle(expressionDisplay: String?, expr: List<Any>, extraInfo: ConditionExtraInfo?, devId: String): String? {
    val originTempUnit = extraInfo?.originTempUnit
    // Stage one applies only when originTempUnit is set, the expression is a three-element list,
    // and the device's displayed unit differs from it. The rewritten text then returns early.
    if (extraInfo != null && !originTempUnit.isNullOrEmpty()) {
        val showTempUnit = TempUtil.getShowTempUnit(devId)
        val expr0 = expr[0] as List<*>?
        if (expr0 != null && expr0.size == 3 && !TempUtil.isTempEqual(showTempUnit, extraInfo.originTempUnit)) {
            val tempUnitBySign = TempUtil.getTempUnitBySign(showTempUnit)
            var originTemp: Int?
            if (extraInfo.convertTemp != null && extraInfo.convertTemp.containsKey(tempUnitBySign)) {
                originTemp = extraInfo.convertTemp[tempUnitBySign] as Int?
            } else {
                originTemp = TempUtil.transferTemp(extraInfo.originTempUnit, showTempUnit, expr0[2] as Int, extraInfo.dpScale)
            }
            // A null converted value is shown as 0, scaled by dpScale.
            val showTemp = TempUtil.transferShowTemp(originTemp ?: 0, extraInfo.dpScale)
            val temp = MicroContext.getApplication().getString(R.string.thing_scene_dot)
            val space = MicroContext.getApplication().getString(R.string.thing_scene_space_dot)
            // Text containing neither separator falls through to the operator replacement below.
            if (expressionDisplay != null && expressionDisplay.contains(temp)) {
                val arr = expressionDisplay.split(temp).toTypedArray()
                return arr[0] + temp + valueStatusMap[expr0[1]]?.let {
                    MicroContext.getApplication().getString(it) + showTemp + showTempUnit
                }
            } else if (expressionDisplay != null && expressionDisplay.contains(space)) {
                val arr = expressionDisplay.split(space).toTypedArray()
                return arr[0] + temp + valueStatusMap[expr0[1]]?.let {
                    MicroContext.getApplication().getString(it) + showTemp + showTempUnit
                }
            }
        }
    }
    // Only one operator kind is replaced: "<" is checked first, then "=", then ">", and every
    // occurrence of that kind changes. For example, "<=" gets only its "<" replaced, and ">=" only
    // its "=".
    return if (expressionDisplay != null && "<" in expressionDisplay) {
        val less = MicroContext.getApplication().getString(R.string.thing_smart_scene_edit_lessthan)
        expressionDisplay.replace("<", less)
    } else if (expressionDisplay != null && "=" in expressionDisplay) {
        val equal = MicroContext.getApplication().getString(R.string.thing_smart_scene_edit_equal)
        expressionDisplay.replace("=", equal)
    } else if (expressionDisplay != null && ">" in expressionDisplay) {
        val more = MicroContext.getApplication().getString(R.string.thing_smart_scene_edit_morethan)
        expressionDisplay.replace(">", more)
    } else {
        expressionDisplay
    }
}

/**
 * The parameters shadow the action's own properties of the same names. The first list in
 * actionDisplay supplies the default text, so map iteration order picks it.
 */
private fun SceneAction.getDeviceSubtitle(context: Context, extraProperty: Map<String, Any>?, actionDisplay: Map<String, List<String>>?, executorProperty: Map<String, Any>?, devId: String?): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    val action = actionDisplay?.values?.firstOrNull()
    var text: CharSequence? = null
    if (extraProperty != null) {
        if (extraProperty.containsKey("rgba")) {
            // A colour action shows the label with a tinted circle ImageSpan over its last
            // character. If the drawable cannot be loaded, the label alone is returned.
            val color = context.getString(R.string.scene_color) + " :  "
            spannableStringBuilder.append(color)
            val drawable = ContextCompat.getDrawable(context, R.drawable.action_light_show_circle)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val hexColor = extraProperty["rgba"] as String
                DrawableCompat.setTint(drawable, hexStringToColor(hexColor))
                val span = ImageSpan(drawable)
                spannableStringBuilder.setSpan(span, color.length - 1, color.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            return spannableStringBuilder
        }
        if (extraProperty.containsKey("originTempUnit") && devId != null) {
            val showTempUnit = TempUtil.getShowTempUnit(devId)
            // Temperature text is built only when the device's displayed unit differs from the
            // stored origin unit. Otherwise the later branches run.
            if (!TempUtil.isTempEqual(showTempUnit, extraProperty["originTempUnit"].toString())) {
                val tempUnitBySign = TempUtil.getTempUnitBySign(showTempUnit)
                // convertTemp is parsed as a JSON map from unit to value. A parse failure, or a
                // missing unit, falls back to converting the first executorProperty value with
                // dpScale.
                var originTemp = if (extraProperty.containsKey("convertTemp")) {
                    try {
                        val temp = extraProperty["convertTemp"].toString()
                        JSON.parseObject<Map<String, Int>>(temp, object : TypeReference<Map<String, Int>>() {}.type)[tempUnitBySign]
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }

                if (originTemp == null) {
                    originTemp = TempUtil.transferTemp(extraProperty["originTempUnit"].toString(), showTempUnit, executorProperty?.entries?.firstOrNull()?.value as Int, Integer.parseInt(extraProperty["dpScale"].toString()))
                }
                // The result is the first display entry, the spaced separator, the scaled
                // temperature and the displayed unit.
                text = (action?.get(0) ?: "") + MicroContext.getApplication().getString(R.string.thing_scene_space_dot) + TempUtil.transferShowTemp(originTemp, extraProperty["dpScale"] as Int) + showTempUnit
                return spannableStringBuilder.append(text)
            }
        }
        // Light-scenario-library actions show their "display" property as text.
        if (isLightScenarioLib()) {
            text = extraProperty["display"].toString()
            return spannableStringBuilder.append(text)
        }
    }
    if (action != null) {
        // Two entries are joined with a colon when the second is not blank. For example,
        // ["Switch","On"] gives "Switch:On", and ["Switch",""] gives "Switch".
        text = if (action.size > 1 && !action[1].isBlank()) {
            "${action[0]}:${action[1]}"
        } else {
            action[0]
        }
    }

    return spannableStringBuilder.append(text ?: "")
}

/**
 * Operator word of a value condition, by the operator of its expression.
 */
val valueStatusMap: Map<Any?, Int> = mapOf(
    "<" to R.string.thing_smart_scene_edit_lessthan,
    "==" to R.string.thing_smart_scene_edit_equal,
    ">" to R.string.thing_smart_scene_edit_morethan
)

/**
 * Text of the repeating timer modes, by their loops.
 */
val timerTypeMap: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.weekend
)

/**
 * A light scene run by a mini app: a ruleLightTrigger action whose extraProperty holds the
 * lightTrigger and roomID keys.
 */
fun SceneAction.isLightSceneFromMiniApp(): Boolean {
    // subtitle and cloudIcon use this test to switch to the "subtitle" and "icon" values stored in
    // extraProperty.
    val extras = extraProperty
    return !extras.isNullOrEmpty() && actionExecutor == "ruleLightTrigger" &&
        extras.containsKey("lightTrigger") && extras.containsKey("roomID")
}

/**
 * An action from the light scenario library, which carries its scenarioLibType in extraProperty.
 */
fun SceneAction.isLightScenarioLib(): Boolean = extraProperty?.containsKey("scenarioLibType") == true

/**
 * An action a Zigbee gateway runs locally: it carries all its local-scene ids.
 */
fun SceneAction.isLocalAction(): Boolean = validateStandardSceneInfo()
