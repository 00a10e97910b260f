package com.aldano.core.designsystem.ui.weather

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldano.core.designsystem.R
import com.aldano.core.model.ui.WeatherCondition
import com.aldano.core.model.ui.WeatherMark

/** Card background for a weather mark; NONE has no background. CLEAR shares SUNNY's. */
@DrawableRes
fun markDrawableRes(mark: WeatherMark): Int? = when (mark) {
    WeatherMark.SUNNY, WeatherMark.CLEAR -> R.drawable.bg_weather_sunny
    WeatherMark.CLOUD, WeatherMark.FOG -> R.drawable.bg_weather_cloud
    WeatherMark.RAINY -> R.drawable.bg_weather_rainy
    WeatherMark.SNOW -> R.drawable.bg_weather_snow
    WeatherMark.NONE -> null
}

/** Small icon shown next to the temperature; NONE has no icon. */
@DrawableRes
fun markSecondaryDrawableRes(mark: WeatherMark): Int? = when (mark) {
    WeatherMark.SUNNY, WeatherMark.CLEAR -> R.drawable.ic_weather_sunny
    WeatherMark.CLOUD -> R.drawable.ic_weather_cloud
    WeatherMark.FOG -> R.drawable.ic_weather_fog
    WeatherMark.RAINY -> R.drawable.ic_weather_rainy
    WeatherMark.SNOW -> R.drawable.ic_weather_snow
    WeatherMark.NONE -> null
}

@StringRes
fun markStringRes(mark: WeatherMark): Int = when (mark) {
    WeatherMark.SUNNY -> R.string.weather_mark_sunny
    WeatherMark.CLEAR -> R.string.weather_mark_clear
    WeatherMark.CLOUD -> R.string.weather_mark_cloud
    WeatherMark.RAINY -> R.string.weather_mark_rainy
    WeatherMark.SNOW -> R.string.weather_mark_snow
    WeatherMark.FOG -> R.string.weather_mark_fog
    WeatherMark.NONE -> R.string.weather_mark_none
}

@StringRes
fun conditionStringRes(condition: WeatherCondition): Int = when (condition) {
    WeatherCondition.SUNNY -> R.string.weather_condition_sunny
    WeatherCondition.CLEAR -> R.string.weather_condition_clear
    WeatherCondition.PARTLY_CLOUDY -> R.string.weather_condition_partly_cloudy
    WeatherCondition.CLOUDY -> R.string.weather_condition_cloudy
    WeatherCondition.OVERCAST -> R.string.weather_condition_overcast
    WeatherCondition.RAIN -> R.string.weather_condition_rain
    WeatherCondition.SHOWER -> R.string.weather_condition_shower
    WeatherCondition.THUNDERSTORM -> R.string.weather_condition_thunderstorm
    WeatherCondition.SNOW -> R.string.weather_condition_snow
    WeatherCondition.SLEET -> R.string.weather_condition_sleet
    WeatherCondition.FOG -> R.string.weather_condition_fog
    WeatherCondition.HAZE -> R.string.weather_condition_haze
    WeatherCondition.WINDY -> R.string.weather_condition_windy
}
