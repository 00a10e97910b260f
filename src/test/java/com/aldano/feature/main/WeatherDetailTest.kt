package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tapping the home's weather card opens the weather detail with the conditions
 * the cloud of this machine reports for the home's location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WeatherDetailTest {

  @Test
  fun theWeatherCardOpensTheWeatherDetail() {
    openWeatherDetail()
    val texts = MainScreen.texts()
    assertTrue(texts.toString(), texts.containsAll(listOf("Change location", "Humidity", "45%")))
  }

  /** The temperature unit: °F in the sheet asks the cloud again, which answers in Fahrenheit. */
  @Test
  fun choosingFahrenheitShowsTheTemperatureInFahrenheit() {
    openWeatherDetail()
    MainScreen.tap("Temperature : 21℃")
    MainScreen.run(1000)
    MainScreen.tap("°F")
    MainScreen.run(2000)
    val texts = MainScreen.texts()
    assertTrue(texts.toString(), "Temperature : 70°F" in texts)
  }

  private fun openWeatherDetail() {
    MainScreen.logIn()
    ThingHomeSdk.getHomeManagerInstance().createHome("Busan flat", 129.07, 35.18, "Busan", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    MainScreen.start()
    MainScreen.run(3000)
    MainScreen.tap("21℃")
    MainScreen.run(2000)
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()
  }
}
