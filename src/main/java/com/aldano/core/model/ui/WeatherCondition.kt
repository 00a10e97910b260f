package com.aldano.core.model.ui

/**
 * Detailed weather condition, read from the name of the weather icon the SDK reports (for
 * example ".../rain.png" gives RAIN).
 */
enum class WeatherCondition(val iconName: String) {
    SUNNY("sunny"),
    CLEAR("clear"),
    PARTLY_CLOUDY("partly_cloudy"),
    CLOUDY("cloudy"),
    OVERCAST("overcast"),
    RAIN("rain"),
    SHOWER("shower"),
    THUNDERSTORM("thunderstorm"),
    SNOW("snow"),
    SLEET("sleet"),
    FOG("fog"),
    HAZE("haze"),
    WINDY("windy"),
    ;

    companion object {
        /** An unknown or missing icon gives null. */
        fun fromIconUrl(iconUrl: String?): WeatherCondition? {
            val name = iconUrl
                ?.substringAfterLast('/')
                ?.substringBefore('?')
                ?.substringBeforeLast('.')
                ?.lowercase()
                ?: return null
            return entries.firstOrNull { it.iconName == name }
        }
    }
}
