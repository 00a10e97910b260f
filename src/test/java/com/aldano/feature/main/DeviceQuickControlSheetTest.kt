package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tile's quick-control button opens the data-point sheet, whose power button sets that data point. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceQuickControlSheetTest {

  @Test
  fun theSheetsPowerButtonSetsTheShownDataPoint() {
    MainScreen.start()
    MainScreen.tapIn("Front door camera", "DeviceOperableButton")

    // The first page is the camera's status light (101), which is on.
    MainScreen.tapIn("Status light", "DeviceOperableDpPowerButton")
    MainScreen.run(2000)

    assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("vdevcam00001")!!.dps["101"])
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
