package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A logged-in start leaves the splash for the home tab with the home's devices by room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MainScreenStartTest {

  @Test
  fun loggedInStartShowsTheHomeTabWithTheDevicesByRoom() {
    MainScreen.start()
    val texts = MainScreen.texts()
    // The demo home (made at first start), its rooms, and its devices on the all-rooms page.
    assertTrue(texts.toString(), "My home" in texts)
    assertTrue(texts.toString(), "Living room" in texts && "Kitchen" in texts)
    assertTrue(texts.toString(), "Front door" in texts)
    // The bottom bar's four tabs.
    assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Recipes", "Store", "Profile")))

    // A room's page shows only that room's devices.
    MainScreen.tap("Kitchen")
    val kitchen = MainScreen.texts()
    assertTrue(kitchen.toString(), "Kitchen gas detector" in kitchen && "Front door" !in kitchen)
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
