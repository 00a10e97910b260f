package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tapping a device on the home opens its panel through the panel caller service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DevicePanelTest {

  @Test
  fun tappingADeviceOpensItsPanel() {
    MainScreen.start()

    MainScreen.tap("Front door")

    // The panel caller shows its loading page, then opens the device's panel.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = generateSequence { app.nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    assertTrue(started.toString(), "com.calverex.smart.panelcaller.PanelCallerLoadingActivity" in started)
    assertTrue(started.toString(), "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity" in started)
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
