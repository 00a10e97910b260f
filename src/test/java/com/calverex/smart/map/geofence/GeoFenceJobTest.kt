package com.calverex.smart.map.geofence

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Address
import android.location.LocationManager
import android.provider.Settings
import android.os.Bundle
import android.widget.TextView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.aldano.testing.PlayServicesMap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.geofence.ui.RequestLocationPermissionActivity
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.map.geofence.ui.GeoFenceActivity
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Geofence: a device panel's geofence entry (route map_geofence, request code
 * 23 as TuyaPanelInstanceImpl asks) opens the geofence page on the saved fence; moved to another
 * point, the page hands back that point, its address and the fence's radius.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
  shadows = [PlayServicesMap.ShadowAvailability::class, PlayServicesMap.ShadowMapFragment::class,
    PlayServicesMap.ShadowPhoneGeocoder::class],
  instrumentedPackages = ["com.google.android.gms.maps", "com.google.android.gms.common"],
)
class GeoFenceJobTest {

  @Test
  fun panelGeofenceEntryOpensTheGeofencePageAndHandsBackTheFence() {
    val main = MainScreen.start()
    val fence = Bundle().apply {
      putDouble("lat", 37.5665); putDouble("lng", 126.978); putInt("radius", 300); putString("address", "Seoul")
    }
    UrlRouter.execute(UrlRouter.makeBuilder(main, "map_geofence", fence, 23))
    MainScreen.run()

    val started = shadowOf(main).nextStartedActivityForResult
    assertEquals(GeoFenceActivity::class.java.name, started.intent.component?.className)
    assertEquals(23, started.requestCode)
    assertEquals(300, started.intent.getIntExtra("radius", 0))

    val page = Robolectric.buildActivity(GeoFenceActivity::class.java, started.intent).setup().get()
    assertEquals(page.getString(R.string.thing_geofence_maptitle), page.findViewById<TextView>(R.id.toolbar_title).text.toString())

    PlayServicesMap.places.clear()
    for ((city, line, at) in listOf(Triple("Seoul", "Sejong-daero, Seoul", 37.5665 to 126.978),
        Triple("Busan", "206 Jungang-daero, Busan", 35.1151 to 129.0422))) {
      PlayServicesMap.places.add(Address(Locale.KOREA).apply {
        countryCode = "KR"; locality = city; setAddressLine(0, line); latitude = at.first; longitude = at.second
      })
    }
    MainScreen.run()
    PlayServicesMap.drag(35.1151, 129.0422)
    val search = page.findViewById<TextView>(R.id.geofence_search)
    var waited = 0
    while (search.text.toString() != "206 Jungang-daero, Busan" && waited++ < 50) MainScreen.run(100)
    page.findViewById<TextView>(R.id.tv_right_color).performClick()

    val result = shadowOf(page).resultIntent
    assertEquals(35.1151, result.getDoubleExtra("lat", 0.0), 1e-9)
    assertEquals(129.0422, result.getDoubleExtra("lng", 0.0), 1e-9)
    // The fence keeps its size: the radius comes back from the map's zoom (float, truncated).
    assertTrue(result.getIntExtra("radius", 0) in 299..300)
    assertEquals("Busan", result.getStringExtra("address")!!.trim())
  }

  /**
   * Once the map is ready, a tap on the address field opens the address search.
   */
  @Test
  fun addressFieldTakesATapOnceTheMapIsReady() {
    val main = MainScreen.start()
    val fence = Bundle().apply {
      putDouble("lat", 37.5665); putDouble("lng", 126.978); putInt("radius", 300); putString("address", "Seoul")
    }
    UrlRouter.execute(UrlRouter.makeBuilder(main, "map_geofence", fence, 23))
    MainScreen.run()
    val page = Robolectric.buildActivity(GeoFenceActivity::class.java,
      shadowOf(main).nextStartedActivityForResult.intent).setup().get()
    MainScreen.run()
    page.mapViewReady() // as the map says once loaded
    assertTrue(shadowOf(page.findViewById<TextView>(R.id.geofence_search)).checkedPerformClick())
    MainScreen.run(300) // the keyboard step runs 200 ms after the tap
    assertEquals(android.view.View.GONE, page.findViewById<android.view.View>(R.id.main_content).visibility)
  }

  /**
   * A new fence (no saved point) asks for precise location, then for location all the
   * time; refused for good, the page offers the app's settings page and closes.
   */
  @Test
  fun newFenceAsksForLocationAndSendsARefusalToSettings() {
    val main = MainScreen.start()
    UrlRouter.execute(UrlRouter.makeBuilder(main, "map_geofence", Bundle(), 23))
    MainScreen.run()
    val page = Robolectric.buildActivity(GeoFenceActivity::class.java,
      shadowOf(main).nextStartedActivityForResult.intent).setup().get()
    MainScreen.run()
    page.mapViewReady() // as the map says once loaded (the test map has no tiles and never does)
    val fine = shadowOf(page).lastRequestedPermission
    assertTrue(ACCESS_FINE_LOCATION in fine.requestedPermissions)
    shadowOf(page.application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    page.onRequestPermissionsResult(fine.requestCode, fine.requestedPermissions, intArrayOf(0, 0))
    val background = shadowOf(page).lastRequestedPermission
    assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), background.requestedPermissions.toList())
    page.onRequestPermissionsResult(background.requestCode, background.requestedPermissions, intArrayOf(-1))

    val dialog = ShadowDialog.getLatestDialog()
    assertEquals(page.getString(R.string.thing_gprs_locate),
      dialog.findViewById<TextView>(R.id.uispecs_dialog_title).text.toString())
    dialog.findViewById<TextView>(R.id.uispecs_dialog_confirm).performClick()
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).nextStartedActivityForResult.intent.action)
    assertTrue(page.isFinishing)
  }

  /**
   * A lock panel asks the near-unlock service for its place without background location:
   * the permission page opens (route request_permission_activity); its button asks for location,
   * and once it is granted with location on, the page hands back "granted".
   */
  @Test
  fun lockPlaceWithoutBackgroundLocationOpensThePermissionPage() {
    val main = MainScreen.start()
    val service = MicroContext.findServiceByInterface<NearUnlockService>(NearUnlockService::class.java.name)
    service.openMapView(main, MapLocationBean().apply {
      geotitle = "Front door"; radius = 150
      center = MapLocationBean.CenterBean().apply { latitude = 37.5665; longitude = 126.978 }
    }, null)
    MainScreen.run()
    val started = shadowOf(main).nextStartedActivityForResult
    assertEquals(RequestLocationPermissionActivity::class.java.name, started.intent.component?.className)
    val page = Robolectric.buildActivity(RequestLocationPermissionActivity::class.java, started.intent).setup().get()
    page.findViewById<TextView>(R.id.ivSetting).performClick()
    val asked = shadowOf(page).lastRequestedPermission
    shadowOf(page.application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
    shadowOf(page.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    assertTrue(shadowOf(page).resultIntent.getBooleanExtra("location_permission_granted", false))
    assertTrue(page.isFinishing)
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
