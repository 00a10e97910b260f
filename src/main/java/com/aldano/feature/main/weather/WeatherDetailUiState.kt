/*
 * Immutable screen state holding weather data, weather and device dashboard items, integer unit
 * codes, and the field awaiting a unit change, null when none.
 */
package com.aldano.feature.main.weather

import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HWeatherBean

data class WeatherDetailUiState(
    val weather: HWeatherBean? = null,
    val weatherItems: List<HDashBoardBean> = emptyList(),
    val deviceItems: List<HDashBoardBean> = emptyList(),
    val tempUnit: Int = 1,
    val pressureUnit: Int = 1,
    val windspeedUnit: Int = 2,
    val unitChangeTarget: WeatherUnitField? = null,
    val isAdmin: Boolean = false,
)
