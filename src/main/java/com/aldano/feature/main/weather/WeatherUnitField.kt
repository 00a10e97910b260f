package com.aldano.feature.main.weather

/** A weather value whose display unit the user can change. */
enum class WeatherUnitField {
    TEMP,
    PRESSURE,
    WINDSPEED,
}
