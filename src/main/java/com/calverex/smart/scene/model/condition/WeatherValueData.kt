package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * A numeric weather condition: the chosen value, the operators (each with whether it is the
 * chosen one), the unit and the range.
 */
data class WeatherValueData(
    var value: Int,
    var operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val max: Int,
    val step: Int
) : Serializable
