package com.calverex.smart.location

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.location.api.IPluginLocationManagerService
import com.calverex.smart.location.ui.LocationAccessSettingsActivity
import com.calverex.smart.location.ui.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A device plug-in opens the device's location access page through the running
 * app's location service; the page marks the stored mode, choosing "allow precise location"
 * stores the new mode, and leaving the page tells the caller that it changed.
 */
@RunWith(RobolectricTestRunner::class)
class LocationAccessJobTest {

  @Test
  fun devicePluginChoosesPreciseLocationOnTheAccessPage() {
    val main = MainScreen.start()
    val service = MicroContext.findServiceByInterface<IPluginLocationManagerService>(
      IPluginLocationManagerService::class.java.name)
    assertFalse(service.isSupportDeviceLocationManage(DEV_ID))
    // The plug-in stores the device's mode when it first asks for location (coarse here).
    assertEquals("false", service.setDeviceLocationStatus(DEV_ID, false))
    assertTrue(service.isSupportDeviceLocationManage(DEV_ID))

    service.goLocationManager(main, DEV_ID, 31)
    val started = shadowOf(main).nextStartedActivityForResult
    assertEquals(LocationAccessSettingsActivity::class.java.name, started.intent.component?.className)
    assertEquals(31, started.requestCode)

    val page = Robolectric.buildActivity(LocationAccessSettingsActivity::class.java, started.intent).setup().get()
    val list = page.findViewById<RecyclerView>(R.id.recycler_location_access_settings)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    val rows = (0 until list.childCount).map { list.getChildAt(it) }
    assertEquals(2, rows.size)
    fun row(text: Int) = rows.first { it.findViewById<TextView>(R.id.tv_checkbox_text).text == page.getString(text) }
    assertTrue(row(R.string.thing_location_auth_apply_not_allowed).findViewById<CheckBox>(R.id.cb_checkbox_text).isChecked)
    row(R.string.thing_location_auth_apply_allowed).performClick()
    MainScreen.run(300)

    assertEquals("true", service.getDeviceLocationStatus(DEV_ID))
    page.onBackPressed()
    assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    assertEquals("LOCATION_ACCESS_SETTINGS_CHANGED", shadowOf(page).resultIntent.action)
  }

  companion object {
    private const val DEV_ID = "vdevplug0001"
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
