package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** One value a weather condition may take: its value and its shown name. */
data class WeatherEnumData(
    val value: String,
    val name: String,
    var isChecked: Boolean = false
) : Serializable
