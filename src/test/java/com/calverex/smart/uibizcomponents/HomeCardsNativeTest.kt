package com.calverex.smart.uibizcomponents

import android.widget.TextView
import com.aldano.AppStart
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNavNative
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home cards: after the start, a home page's weather and title-bar cards, asked for
 * through their facades, are the native cards (no template is configured for them), and they show
 * what the home hands them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardsNativeTest {

    @Test
    fun nativeWeatherAndNavCardsShowTheHome() {
        val activity = AppStart.launch("", seconds = 3)

        val weather = ApiFacade(activity, "weather", IThingHomeWeather::class) { c, a, s -> ThingHomeWeatherNative(c, a, s) }.getValue()!!
        assertTrue(weather is ThingHomeWeatherNative)
        weather.setTemperature("21°")
        weather.setDashboardInfos(listOf("Humidity" to "40%", "PM2.5" to "12"))
        weather.clearDashboardInfo(1)
        weather.setCityInfo("Hangzhou", "Sunny")
        val card = weather.view
        assertEquals("21°", card.findViewById<TextView>(R.id.tv_temperature).text.toString())
        assertEquals("Humidity", card.findViewById<TextView>(R.id.tv_one_name).text.toString())
        assertEquals("40%", card.findViewById<TextView>(R.id.tv_one_value).text.toString())
        assertEquals("", card.findViewById<TextView>(R.id.tv_two_value).text.toString())
        assertEquals("Hangzhou", card.findViewById<TextView>(R.id.tv_city_name).text.toString())
        assertEquals("Sunny", card.findViewById<TextView>(R.id.tv_weather).text.toString())

        val nav = ApiFacade(activity, "homeNav", IHomeNavContainer::class) { c, a, s -> ThingHomeNavNative(c, a, s) }.getValue()!!
        nav.getHomeNav().homeName = "Lake house"
        assertEquals("Lake house", (nav as ThingHomeNavNative).findViewById<TextView>(R.id.tv_home_name).text.toString())
    }
}
