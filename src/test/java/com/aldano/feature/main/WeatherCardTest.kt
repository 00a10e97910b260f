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
 * A home whose location is set shows the weather card with the
 * temperature and the dashboard's PM2.5 and humidity that the cloud of this machine reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WeatherCardTest {

  @Test
  fun aHomeWithItsLocationSetShowsTheWeather() {
    MainScreen.logIn()
    ThingHomeSdk.getHomeManagerInstance().createHome("Seoul flat", 127.03, 37.50, "Seoul", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    MainScreen.start()
    MainScreen.run(3000)
    val texts = MainScreen.texts()
    assertTrue(texts.toString(), texts.containsAll(listOf("21℃", "12μg/m³", "45%")))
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
