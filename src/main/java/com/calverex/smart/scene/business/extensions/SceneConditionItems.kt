package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.condition.ConditionItem

/** Trigger conditions, by entity type, in the order they are offered. */
val defaultConditionMap: Map<Int, ConditionItem> = linkedMapOf(
    99 to ConditionItem(R.drawable.scene_ic_manual, R.string.scene_click_execute, R.string.scene_click_execute, 99),
    3 to ConditionItem(R.drawable.scene_ic_timer, R.string.scene_weather_change, R.string.scene_weather_change, 3),
    10 to ConditionItem(R.drawable.scene_ic_geofence, R.string.scene_geofence, R.string.scene_geofence, 10),
    6 to ConditionItem(R.drawable.scene_ic_timer, R.string.scene_schedule, R.string.scene_schedule, 6),
    1 to ConditionItem(R.drawable.scene_ic_device, R.string.scene_device_status_change, R.string.scene_device_status_change, 1),
    12 to ConditionItem(
        R.drawable.scene_ic_change_security_mode, R.string.scene_change_security_mode,
        R.string.scene_change_security_mode, 12, subIds = "condition"
    ),
)
