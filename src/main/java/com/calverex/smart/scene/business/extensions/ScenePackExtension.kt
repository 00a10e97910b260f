/*
 * Decides whether scene conditions clash with each other or with a scene's actions, and turns
 * actions into display titles. judgeDialogEntityTypeIsConflict and constructDetailConditions test
 * one candidate condition type against a NormalScene's conditions, match type and actions.
 * hasConditionConflict checks the scene's own conditions pairwise through
 * judgeEntityTypeIsConflict. Most rules change with ConfigUtil.isSupportGeoInSideAndOutSide(), so
 * the same scene can be judged differently under that flag. validateGeoFencing gates on geofence
 * support and permission, and shows dialogs or a permission screen as side effects.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.specialConditionTypeArray

/**
 * Copies each defaultConditionMap entry with its conflict flag filled in; types without an entry
 * are dropped by mapNotNull, so output keeps the order of conditionTypes but may be shorter.
 */
fun constructDetailConditions(normalScene: NormalScene, conditionTypes: List<Int>): List<ConditionItem> {
    return conditionTypes.mapNotNull {
        val isConflict = when (it) {
            // Type 99 is judged on its own: it conflicts when an automation scene already has
            // conditions, or when any action's executor is in pushTypeArray or is "ruleTrigger".
            99 -> {
                (!normalScene.conditions.isNullOrEmpty() && normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) ||
                        normalScene.actions?.any { action -> pushTypeArray.contains(action.actionExecutor) || action.actionExecutor == "ruleTrigger" } == true
            }

            else -> judgeDialogEntityTypeIsConflict(it, normalScene)
        }
        defaultConditionMap[it]?.let { item ->
            ConditionItem(
                item.conditionIcon,
                item.conditionName,
                item.conditionHint,
                item.type,
                isConflict,
                item.subIds
            )
        }
    }.toList()
}

/**
 * 判断条件是否存在冲突
 */
fun hasConditionConflict(normalScene: NormalScene): Boolean {
    var isConflict = false
    if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        // Without the flag only counts matter: two conditions from specialConditionTypeArray or
        // with the sun sub-id, or two type-12 conditions, conflict; e.g. [12, 12] gives pairs.size
        // 2, so true.
        val list = normalScene.conditions?.filter {
            specialConditionTypeArray.contains(it.entityType) || WeatherType.WEATHER_TYPE_SUN.type == it.entitySubIds
        } ?: emptyList()

        val pairs = normalScene.conditions?.filter { it.entityType == 12 } ?: emptyList()
        isConflict = list.size > 1 || pairs.size > 1
    } else {
        // Each condition is compared only with those after it, so every pair is checked once; e.g.
        // [6, 16] compares 6 with [16] and finds a conflict. Once true, later iterations return at
        // once, so a later false cannot overwrite it.
        normalScene.conditions?.forEachIndexed { index, sceneCondition ->
            if (isConflict) return@forEachIndexed//found conflict,skip subsequence conditions
            isConflict = judgeEntityTypeIsConflict(
                sceneCondition.entityType,
                sceneCondition.entitySubIds,
                normalScene.conditions?.subList(
                    index + 1,
                    normalScene.conditions!!.size
                )
            )
        }
    }
    return isConflict
}

/**
 * 判断当前弹窗的首个实体类型是否和已加入的条件冲突
 */
fun judgeDialogEntityTypeIsConflict(
    type: Int?,
    normalScene: NormalScene
): Boolean {
    val specificConflict: Boolean
    if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
        // Without the flag, adding type 6 or 10 conflicts only in AND scenes that already hold a
        // special-array or sun condition.
        specificConflict = (type == 6 || type == 10)
                && ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND
                && !normalScene.conditions.isNullOrEmpty() && normalScene.conditions.any {
            specialConditionTypeArray.contains(it.entityType) || WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
        }
    } else {
        // With the flag only AND scenes can conflict here: type 6 clashes with existing 6, 16 or
        // sun conditions, type 10 only with another 10.
        specificConflict = when (ConditionMatch.getByValue(normalScene.matchType)) {
            ConditionMatch.MATCH_TYPE_AND -> when (type) {
                6 -> !normalScene.conditions.isNullOrEmpty() && normalScene.conditions.any {
                    it.entityType == 6
                            || it.entityType == 16
                            || WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
                }
                10 -> !normalScene.conditions.isNullOrEmpty() && normalScene.conditions.any {
                    it.entityType == 10
                }
                else -> false
            }
            else -> false
        }
    }
    // 条件类型与消息推送动作互斥
    val appTriggerConflict =
        (type != null && type and 0x800c == 0x800c) && normalScene.actions?.any { it.actionExecutor == "appPushTrigger" } == true
    // 与类型为 12 的已有条件互斥
    val weatherOptionConflict = (ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND
            && type in listOf(32780, 33036)
            && !normalScene.conditions.isNullOrEmpty()
            && normalScene.conditions.any { it.entityType == 12 })
    // Any one of the three checks marks the type as conflicting. The push check needs every bit of
    // 0x800c set in type; 32780 and 33036 both pass it, so they are blocked by push actions as
    // well as by type-12 conditions.
    return specificConflict
            || appTriggerConflict
            || weatherOptionConflict
}

/**
 * 判断实体类型是否和列表中的条件冲突
 */
fun judgeEntityTypeIsConflict(
    type: Int? = null,
    entitySubIds: String?, conditions: List<SceneCondition>?
): Boolean {
    if (conditions == null) return false
    val itemType = type
    // The sun sub-id is tested before the entity type, so a sun condition takes the first branch
    // whatever its type; a null list, or an empty one through any, gives false.
    return when (entitySubIds) {
        //日升日落
        WeatherType.WEATHER_TYPE_SUN.type -> {
            if (!ConfigUtil.isSupportGeoInSideAndOutSide()) {
                conditions.any {
                    WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
                            || it.entityType == 16
                            || it.entityType == 6
                            || it.entityType == 10
                }
            } else {
                conditions.any {
                    WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
                            || it.entityType == 16
                            || it.entityType == 6
                }
            }
        }

        else -> {
            // 按实体类型判断
            when (itemType) {
                // Types 6 and 16 and sun conditions block one another both ways; 10 and 12 block
                // only their own type, and other types never conflict.
                6 -> conditions.any {
                    it.entityType == 6
                            || it.entityType == 16
                            || WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
                }


                16 -> {
                    conditions.any {
                        it.entityType == 16
                                || WeatherType.WEATHER_TYPE_SUN.type.equals(it.entitySubIds)
                                || it.entityType == 6
                    }
                }


                10 -> conditions.any { it.entityType == 10 }

                12 -> conditions.any { it.entityType == 12 }
                else -> {
                    false
                }
            }
        }
    }
}

fun SceneAction.title(context: Context): String {
    var title: String? = null
    when (actionExecutor) {
        // 设备任务动作返回设备名称
        in deviceTypeActions -> {
            // Live device name first, then the stored entityName, then an empty string.
            title = entityId?.let { DeviceUtil.getDevice(it) }?.name
            if (title == null) {
                title = entityName
            }
            if (title == null) {
                title = ""
            }
        }
        // 组控制任务动作返回组名
        "deviceGroupDpIssue" -> {
            var groupName: String? = null
            val groupId: String? = entityId
            // 获取组
            if (groupId != null) {
                // toLong throws NumberFormatException for a non-numeric id; the group's own name
                // is tried before the name of its first member device.
                val bean = DeviceUtil.getGroupDevice(groupId.toLong())
                groupName = bean?.name
                if (groupName == null) {
                    // 组的首个设备名
                    val bean = DeviceUtil.getGroupDevices(groupId.toLong())?.firstOrNull()
                    groupName = bean?.name
                }

            }
            // E.g. label "Group" and name "Hall" give "Group:Hall"; a missing name leaves
            // "Group:".
            title = SpannableStringBuilder()
                .append(context.resources.getString(R.string.group_item_flag))
                .append(":")
                .append(if (groupName == null) "" else groupName).toString()
        }
        "ruleLightTrigger" -> {
            val libraryTransferTitle =
                SceneActionExtPlugUtil.lightLinkedNameGetterContainer
            // A non-empty String title in extraProperty wins; otherwise the linked-scene getter
            // supplies the name, or empty when the container or name is null.
            if (isLightSceneFromMiniApp()) {
                val extraTitle =
                    extraProperty?.get(LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_TITLE) as? String
                title = if (extraTitle.isNullOrEmpty()) {
                    libraryTransferTitle?.getLinkedSceneNameByEntityId(entityId)
                        ?: ""
                } else
                    extraTitle
            } else {
                title = libraryTransferTitle?.getLinkedSceneNameByEntityId(entityId)
                    ?: ""
            }
        }
        // 消息推送动作返回“手机消息推送”
        "appPushTrigger" -> title =
            context.getString(R.string.scene_push_message_phone)
        // 短信通知动作返回“短信通知”
        "smsSend" -> title =
            context.getString(R.string.scene_note_notice)
        // 电话通知动作返回“电话通知”
        "mobileVoiceSend" -> title =
            context.getString(R.string.scene_phone_notice)
        // 延时动作返回“延时”
        "delay" -> title = context.getString(R.string.scene_delay)
        // 安防条件
        "armedState" -> {
            title = actionDisplay
            if (title == null) {
                title = context.getString(R.string.scene_change_security_mode)
            }
        }
        else -> {
            title = this.entityName ?: ""
        }
    }
    return title
}

/**
 * True only when no geofence condition exists, or one exists on a supporting device with
 * permission granted; each false path first shows a dialog or opens the permission screen.
 */
fun List<SceneCondition>?.validateGeoFencing(context: Context): Boolean {
    val conditions = this
    return if (MapUtil.isContainGeoFencing(conditions) && !MapUtil.isSupportGeofence(context)) {
        //不支持地理围栏
        val content = context.getString(R.string.scene_android_not_support)
        UIUtil.showTintDialog(context, content)
        false
    } else if (MapUtil.isContainGeoFencing(conditions)) {
        //支持地理围栏，并且包含地理围栏
        //1.需要先判断有无地理围栏权限
        if (MapUtil.checkGeofencingPermission(context)) {
            //有权限
            true
        } else {
            //无权限
            if (context.resources.getBoolean(R.bool.is_geofence_support)) {
                //申请权限
                RouterManager.launchGeoPermission(context, 16)
            } else {
                //提示当前方案不支持
                val content = context.getString(R.string.scene_android_not_support)
                UIUtil.showTintDialog(context, content)
            }
            // False is returned even after launching the permission screen, so the user's answer
            // is not seen here.
            false
        }
    } else {
        //不包含围栏，不需要处理
        true
    }
}
