package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** What the weather detail page opens on: a weather type and the condition at an index (null when adding one). */
data class WeatherDetailRouter(
    val weatherType: String,
    val index: Int? = null,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
)
