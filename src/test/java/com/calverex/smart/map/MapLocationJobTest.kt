package com.calverex.smart.map

import android.content.Intent
import android.os.Bundle
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 19, job 1: the home's location setting (route map_location_setting, as the weather
 * detail's "Change location" opens it) starts the map page for a result, and the page's result
 * (a picked point) is saved as the home's coordinates and place name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MapLocationJobTest {

  @Test
  fun weatherDetailOpensTheMapAndItsResultBecomesTheHomeLocation() {
    val main = MainScreen.start()
    // The home's location setting opens its panel as TuyaPanelInstanceImpl does: request code 24.
    val bundle = Bundle().apply { putString("homeId", "0") }
    UrlRouter.execute(UrlRouter.makeBuilder(main, "map_location_setting", bundle, 24))
    MainScreen.run()

    val started = shadowOf(main).peekNextStartedActivityForResult()
    assertEquals(GeneralMapActivity::class.java.name, started.intent.component?.className)
    assertEquals(24, started.requestCode)

    // The page's result for a picked point (MAP_RESULT_OK) is saved as the current home's location.
    val result = Intent().putExtra("lat", 37.5665).putExtra("lng", 126.978)
      .putExtra("city", "Seoul").putExtra("province", "").putExtra("country", "KR")
    shadowOf(main).receiveResult(started.intent, GeneralMapActivity.MAP_RESULT_OK, result)
    MainScreen.run(2000)

    var home: HomeBean? = null
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { home = homes!!.first() }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    assertEquals(37.5665, home!!.lat, 1e-9)
    assertEquals(126.978, home!!.lon, 1e-9)
    assertEquals("Seoul, KR", home!!.geoName)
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
