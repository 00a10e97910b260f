package com.calverex.smart.scene.model.condition

import com.calverex.smart.scene.model.constant.DatapointType
import java.io.Serializable

/** A weather condition the home offers, with its value range or its enum values. */
data class WeatherData(
    val actionExecutor: Int,
    val entitySubId: String?,
    val icon: String?,
    val entityName: String?,
    val data: WeatherValueData,
    val dataType: DatapointType,
    val rules: List<WeatherEnumData>
) : Serializable
