package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * In device management (a long press on a tile), the selected device moves to
 * another room, or is deleted, in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceRoomMoveDeleteTest {

  @Test
  fun movingADeviceToAnotherRoomMovesItInTheCloud() {
    MainScreen.start()
    MainScreen.longTap("Kitchen gas detector")

    MainScreen.tap("w0")
    MainScreen.tap("Bedroom")
    MainScreen.tap("Done")
    MainScreen.run(2000)

    assertEquals("Bedroom", ThingHomeSdk.getDataInstance().getDeviceRoomBean("vdevgas00001")?.name)
  }

  @Test
  fun deletingADeviceRemovesItFromTheCloud() {
    MainScreen.start()
    MainScreen.longTap("Bedroom light")

    MainScreen.tap("x0")
    MainScreen.tap("b0")
    MainScreen.run(3000)

    assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("vdevlight001"))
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
