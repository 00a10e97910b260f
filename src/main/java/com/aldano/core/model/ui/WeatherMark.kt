package com.aldano.core.model.ui

/**
 * Coarse weather kind the SDK reports as a mark string ("SUNNY", "rainy", ...).
 */
enum class WeatherMark {
    SUNNY,
    CLEAR,
    CLOUD,
    RAINY,
    SNOW,
    FOG,
    NONE,
    ;

    companion object {
        fun fromValue(value: String?): WeatherMark =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}
