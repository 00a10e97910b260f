package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.condition.SceneCondition

/** What the schedule page opens on: the condition at an index (null when adding one). */
data class TimerConditionRouter(
    val index: Int? = null,
    val timerCondition: SceneCondition? = null,
    val isFromRn: Boolean = false,
    val bizType: Int? = null,
)
