package com.calverex.smart.uibizcomponents.home.weather.constant

/** Weather conditions a weather card draws; names match the cloud's condition codes. */
enum class WeatherMark {
    NONE,
    SUNNY,
    CLEAR,
    CLOUD,
    FOG,
    RAINY,
    SNOW,
}
