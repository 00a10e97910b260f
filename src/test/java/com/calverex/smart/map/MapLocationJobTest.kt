package com.calverex.smart.map

import android.app.Activity
import android.location.Address
import android.widget.TextView
import com.aldano.testing.PlayServicesMap
import android.os.Bundle
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener
import com.calverex.smart.map.google.GoogleMapService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import org.robolectric.annotation.Config

/**
 * The home's location setting (route map_location_setting, as the weather
 * detail's "Change location" opens it) starts the map page for a result; the point picked there
 * is saved as the home's coordinates and place name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
  qualifiers = "h1400dp",
  shadows = [PlayServicesMap.ShadowAvailability::class, PlayServicesMap.ShadowMapFragment::class,
    PlayServicesMap.ShadowPhoneGeocoder::class],
  instrumentedPackages = ["com.google.android.gms.maps", "com.google.android.gms.common"],
)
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

    // On the map page the user drags the map to a point; the phone's geocoder names it and the
    // confirm button hands the point back (MAP_RESULT_OK), which is saved as the home's location.
    val page = Robolectric.buildActivity(GeneralMapActivity::class.java, started.intent).setup().get()
    MainScreen.run()
    PlayServicesMap.places.clear()
    PlayServicesMap.places.add(Address(Locale.KOREA).apply {
      countryCode = "KR"; countryName = "South Korea"; adminArea = "Seoul"; locality = "Seoul"; thoroughfare = "Sejong-daero"
      featureName = "110"; setAddressLine(0, "110 Sejong-daero, Jung-gu, Seoul")
      latitude = 37.5663; longitude = 126.9779
    })
    PlayServicesMap.drag(37.5665, 126.978)
    val shown = page.findViewById<TextView>(R.id.tv_show_location)
    var waited = 0
    while (shown.text.isEmpty() && waited++ < 50) MainScreen.run(100)
    assertEquals("110 Sejong-daero, Jung-gu, Seoul", shown.text.toString())
    page.findViewById<TextView>(R.id.tv_right_color).performClick()
    assertEquals(GeneralMapActivity.MAP_RESULT_OK, shadowOf(page).resultCode)
    shadowOf(main).receiveResult(started.intent, GeneralMapActivity.MAP_RESULT_OK, shadowOf(page).resultIntent)
    MainScreen.run(2000)

    var home: HomeBean? = null
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { home = homes!!.first() }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    assertEquals(37.5665, home!!.lat, 1e-9)
    assertEquals(126.978, home!!.lon, 1e-9)
    assertEquals("Seoul, Seoul, South Korea", home!!.geoName)
  }

  @Test
  fun aPointsSubAddressLeavesOutThePartsTheGeocoderLacks() {
    // A place named by the phone's geocoder without a sub-locality or a street number.
    val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    PlayServicesMap.places.clear()
    PlayServicesMap.places.add(Address(Locale.KOREA).apply {
      countryCode = "KR"; countryName = "South Korea"; adminArea = "Seoul"; locality = "Seoul"; thoroughfare = "Sejong-daero"
      featureName = "110"; setAddressLine(0, "110 Sejong-daero, Jung-gu, Seoul")
      latitude = 37.5663; longitude = 126.9779
    })
    var found: List<ThingLatLonAddress>? = null
    GoogleMapService().getLocationAddress(page, listOf(ThingLatLonPoint(37.5663, 126.9779)), object : OnThingGeocodeSearchListener {
      override fun onThingRegeocodeSearched(addresses: List<ThingLatLonAddress>?) { found = addresses }
      override fun onThingRegeocodeError() = throw AssertionError("the point was not named")
    })
    var waited = 0
    while (found == null && waited++ < 30) MainScreen.run(100)
    assertEquals("Sejong-daero", found!!.single().subAddress)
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
