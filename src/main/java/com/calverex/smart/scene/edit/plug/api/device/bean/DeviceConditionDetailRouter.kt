package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** What the device condition detail page opens on: a device's condition, new or at an index. */
data class DeviceConditionDetailRouter(
    val deviceId: String? = null,
    val index: Int? = null,
    val isFromRN: Boolean = false,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    val bizType: Int? = null,
    val deviceCondition: SceneCondition? = null,
)
