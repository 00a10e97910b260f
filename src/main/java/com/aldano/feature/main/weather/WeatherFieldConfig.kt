/*
 * Binds a field name to its icon, label and optional unit.
 */
package com.aldano.feature.main.weather

internal data class WeatherFieldConfig(
    val fieldName: String,
    val iconRes: Int,
    val labelRes: Int,
    val unitField: WeatherUnitField?,
)
