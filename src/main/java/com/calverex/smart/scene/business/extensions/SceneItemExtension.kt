package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.pushTypeArray

/*
 * The condition and action types the scene editor offers ("add condition" / "add action"), by
 * condition entity type and by action executor.
 */

fun getDefaultConditionMap(): Map<Int, ConditionItem> = defaultConditionMap

/** Status conditions (the effect scope of an automation), by entity type. */
fun getDefaultStatusConditionsMap(): Map<Int, ConditionItem> = linkedMapOf(
    6 to ConditionItem(R.drawable.scene_ic_timer, R.string.scene_valid_time, R.string.scene_valid_time, 6),
    1 to ConditionItem(R.drawable.scene_ic_device, R.string.scene_device_status_change, R.string.scene_device_status_change, 1),
)

/**
 * The actions a scene can take: control a device, run or switch another scene, delay, and for an
 * automation a notification. A manual scene offers no notification, and a scene that already ends
 * with a delay offers no second one right after.
 */
fun generateConstructActionList(isManual: Boolean, normalScene: NormalScene?): List<ActionItem> {
    val list = arrayListOf(
        ActionItem(R.drawable.scene_ic_device, R.string.scene_control_device, "dpIssue", isManual),
        ActionItem(R.drawable.scene_ic_automation, R.string.scene_run_scene, "ruleTrigger", isManual),
    )
    if (!isManual) {
        list.add(ActionItem(R.drawable.scene_ic_message, R.string.scene_send_notice, pushTypeArray.first(), isManual))
    }
    list.add(ActionItem(R.drawable.scene_ic_delay, R.string.scene_delay, "delay", isManual).apply {
        disable = normalScene?.actions?.lastOrNull()?.actionExecutor == "delay"
    })
    return list
}

fun getBatchControlAction(isManual: Boolean, disable: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_batch_control, R.string.scene_batch_control, "batchDpIssue", isManual).apply {
        this.disable = disable
    }

/** Switching the home's security mode; offered disabled once the scene already does so. */
fun getArmedStateAction(isManual: Boolean, disable: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_change_security_mode, R.string.scene_armed_state, "armedState", isManual).apply {
        this.disable = disable
    }

fun getAIAction(isManual: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_ai, R.string.scene_ai_action, "aiChat", isManual)

/** A scene is a tap-to-run (manual) scene when one of its conditions is the manual one (type 99). */
fun List<SceneCondition>?.isManual(): Boolean = this?.any { it.entityType == 99 } == true
