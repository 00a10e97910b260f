package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** What the weather list opens for: a trigger or a status condition. */
data class WeatherListRouter(val conditionGenre: Int = CONDITION_STYLE_TRIGGER)
