package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The weather detail's "Change location" opens the map module's location setting
 * through the URL router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeLocationEntryTest {

  @Test
  fun changeLocationOpensTheLocationSetting() {
    MainScreen.start()
    MainScreen.run(2000)

    MainScreen.tap("21℃")
    MainScreen.run(2000)
    MainScreen.tap("Change location")

    val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(GeneralMapActivity::class.java.name, opened?.component?.className)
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
