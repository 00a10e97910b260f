package com.aldano.feature.main

import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The quick toggle on a device's tile switches the device in the cloud, and
 * a change made elsewhere reaches the home screen's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceTileTest {

  @Test
  fun theTileToggleSwitchesThePlugOn() {
    val activity = MainScreen.start()
    val shown = {
      MainScreen.viewModel(activity, MainTabViewModel::class.java).uiState.value.currentHome!!
        .devices.single { it.id == "vdevplug0001" }.switchDp!!.value
    }
    assertTrue(MainScreen.texts().toString(), "Living room plug" in MainScreen.texts())
    assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])

    MainScreen.tapIn("Living room plug", "DeviceQuickToggleButton")
    MainScreen.run(2000)

    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])
    assertEquals(true, shown())

    // Switched off from another phone: the SDK's listeners bring the new state to the home.
    ThingHomeSdk.newDeviceInstance("vdevplug0001").publishDps("""{"1":false}""", object : IResultCallback {
      override fun onSuccess() {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    MainScreen.run(2000)
    assertEquals(false, shown())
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
