/*
 * Gates sensor dashboard items: the whole list passes only when some home device is a weather
 * sensor by category or by any dpCodes entry; otherwise it becomes empty.
 */
package com.aldano.feature.main.weather

import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HDeviceBean

/** 날씨 센서로 간주하는 디바이스 카테고리 */
internal val weatherSensorTypes = setOf("wsdcg", "mcs")

/** 날씨 센서로 간주하는 개별 속성 */
internal val weatherSensorAttributes = setOf(
    "va_temperature",
    "va_humidity",
    "doorcontact_state",
)

internal fun filterWeatherSensors(
    sensorItems: List<HDashBoardBean>,
    homeDevices: List<HDeviceBean>,
): List<HDashBoardBean> {
    // An empty list returns as is, skipping the device scan.
    if (sensorItems.isEmpty()) return sensorItems
    val hasWeatherSensor = homeDevices.any { it.hasWeatherSensor() }
    return if (hasWeatherSensor) sensorItems else emptyList()
}

fun HDeviceBean.hasWeatherSensor(): Boolean {
    if (deviceCategory in weatherSensorTypes) return true
    return dpCodes.any { it in weatherSensorAttributes }
}
