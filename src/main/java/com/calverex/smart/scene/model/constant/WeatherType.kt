package com.calverex.smart.scene.model.constant

/**
 * Weather condition kinds, by their entitySubIds.
 */
enum class WeatherType(val type: String) {
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
    WEATHER_TYPE_CONDITION("condition"),
    WEATHER_TYPE_PM25("pm25"),
    WEATHER_TYPE_AQI("aqi"),
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_WIND("windSpeed");

    companion object {
        /**
         * Kinds whose condition compares a number.
         */
        @JvmField
        val valueTypeArray = arrayOf(WEATHER_TYPE_TEMP, WEATHER_TYPE_HUMIDITY, WEATHER_TYPE_PM25, WEATHER_TYPE_WIND)

        @JvmStatic
        fun getByType(type: String?): WeatherType? = entries.firstOrNull { it.type == type }
    }
}
