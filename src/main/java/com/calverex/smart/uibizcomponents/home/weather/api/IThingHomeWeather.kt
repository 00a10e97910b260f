package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View
import com.calverex.smart.uibizcomponents.home.weather.feature.WeatherFeatureBean

/** The home page's weather card: city, temperature, weather mark and up to three dashboards. */
interface IThingHomeWeather {
    val featureBean: WeatherFeatureBean?

    var view: View

    fun setCityInfo(city: String?, condition: String?)

    fun setDashboardInfo(name: String?, value: String?, index: Int)

    fun setDashboardInfos(pairs: List<Pair<String?, String?>>)

    fun clearDashboardInfo(index: Int)

    fun clearAllDashboardInfos()

    fun setMenuResource(resId: Int)

    fun setOnMenuClickListener(listener: View.OnClickListener?)

    fun setTemperature(temperature: CharSequence?)

    fun setWeatherInfo(mark: String?, iconUrl: String?)

    fun setNewTagVisible(visible: Boolean) {}

    fun setTitle(title: String?) {}
}
