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

/** In a room's device management, "move to top" and Done save the room's order in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceReorderTest {

  @Test
  fun movingADeviceToTheTopSavesTheRoomsOrder() {
    MainScreen.start()
    MainScreen.tap("Living room")
    MainScreen.longTap("Front door")

    MainScreen.tap("z0")
    MainScreen.tap("Done")
    MainScreen.run(2000)

    val data = ThingHomeSdk.getDataInstance()
    assertEquals(0, data.getDeviceBean("vdevdoor0001")!!.displayOrder)
    val others = listOf("vdevplug0001", "vdevcam00001", "vdevbell0001").map { data.getDeviceBean(it)!!.displayOrder }
    assertEquals(listOf(1, 2, 3), others.sorted())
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
