package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 8, job 3: the quick toggle on a device's tile switches the device in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceTileTest {

  @Test
  fun theTileToggleSwitchesThePlugOn() {
    MainScreen.start()
    assertTrue(MainScreen.texts().toString(), "Living room plug" in MainScreen.texts())
    assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])

    MainScreen.tapIn("Living room plug", "DeviceQuickToggleButton")
    MainScreen.run(2000)

    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])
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
