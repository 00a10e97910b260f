package com.calverex.smart.map.geofence

import android.os.Bundle
import android.widget.TextView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.geofence.ui.GeoFenceActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 19, job 1 (geofence): a device panel's geofence entry (route map_geofence, request code
 * 23 as TuyaPanelInstanceImpl asks) opens the geofence page with the saved fence.
 */
@RunWith(RobolectricTestRunner::class)
class GeoFenceJobTest {

  @Test
  fun panelGeofenceEntryOpensTheGeofencePage() {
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
