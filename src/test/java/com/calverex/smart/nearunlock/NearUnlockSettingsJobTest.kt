package com.calverex.smart.nearunlock

import android.Manifest
import android.content.Intent
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.map.geofence.ui.GeoFenceActivity
import com.calverex.smart.nearunlock.util.SettingValues
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Near-unlock settings: a BLE lock's panel asks the near-unlock service (from the
 * service table) for the place its door opens at: the geofence map page opens on the lock's
 * place, the place it hands back reaches the panel, and the lock's fence and settings are saved.
 */
@RunWith(RobolectricTestRunner::class)
class NearUnlockSettingsJobTest {

  private class Status : NearUnlockStatusCallBack {
    var result: String? = null
    override fun onSuc(result: Boolean) { this.result = "ok $result" }
    override fun onFail(code: Int, msg: String?) { result = "$code $msg" }
  }

  @Test
  fun lockPanelChoosesThePlaceOnTheMapAndSavesTheFence() {
    val main = MainScreen.start()
    shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    val service = MicroContext.findServiceByInterface<NearUnlockService>(NearUnlockService::class.java.name)

    var chosen: MapLocationBean? = null
    val place = MapLocationBean().apply {
      geotitle = "Front door"; radius = 150
      center = MapLocationBean.CenterBean().apply { latitude = 37.5665; longitude = 126.978 }
    }
    service.openMapView(main, place, object : GeoFenceInfoCallBack {
      override fun onSuc(location: MapLocationBean?) { chosen = location }
      override fun onFail(code: Int, msg: String?) = throw AssertionError("$code $msg")
    })
    MainScreen.run()
    val started = shadowOf(main).nextStartedActivityForResult
    assertEquals(GeoFenceActivity::class.java.name, started.intent.component?.className)

    assertEquals(150, started.intent.getIntExtra("radius", 0))
    assertEquals("Front door", started.intent.getStringExtra("address"))
    // the page's "Next" hands the place back as GeoFenceActivity does (result 56789)
    val picked = Intent().putExtra("lat", 37.5665).putExtra("lng", 126.978).putExtra("radius", 150)
      .putExtra("address", "Front door")
    service.onActivityResult(main, started.requestCode, 56789, picked)
    assertEquals("Front door", chosen!!.geotitle)
    assertEquals(150, chosen!!.radius)

    val fence = GeoFenceBean().apply {
      devId = "vdevlock0001"; rssi = "-70"; activeTime = 60; isStatus = true
      geofenceInfo = GeoFenceBean.GeofenceInfoBean().apply {
        entityId = "e1"; geotitle = chosen!!.geotitle; radius = chosen!!.radius
        center = GeoFenceBean.GeofenceInfoBean.CenterBean().apply {
          latitude = chosen!!.center.latitude; longitude = chosen!!.center.longitude
        }
      }
    }
    val status = Status()
    service.addGeofenceForBLELock(main, fence, status)
    assertEquals("ok true", status.result)
    assertEquals(1, service.geofenceRegistrationsSize)
    assertEquals("-70", SettingValues.newInstance("vdevlock0001").rssi)
    assertEquals(60, SettingValues.newInstance("vdevlock0001").activeTime)

    service.changeGeofenceStatus(main, "e1", false, status)
    assertEquals("ok false", status.result)
    assertEquals(0, service.geofenceRegistrationsSize)
  }

  /** The phone's services are checked in order; with map, location and GPS on, Bluetooth off is refused. */
  @Test
  fun bluetoothOffIsRefusedAfterTheOtherChecks() {
    val main = MainScreen.start()
    val app = main.application
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
      packageName = "com.google.android.apps.maps"
      applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.google.android.apps.maps" }
    })
    val lm = app.getSystemService(android.location.LocationManager::class.java)
    shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
    val status = Status()
    MicroContext.findServiceByInterface<NearUnlockService>(NearUnlockService::class.java.name)
      .checkSystemServices(main, status)
    assertEquals("1002 BLE_CLOSE", status.result)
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
