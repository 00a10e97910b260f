package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
 * A home without devices offers "Add device"; it opens the pairing module's
 * device guide through the URL router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeBizEntriesTest {

  private fun createHome(name: String) =
    ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })

  @Test
  fun addDeviceInAnEmptyHomeOpensThePairingGuide() {
    MainScreen.logIn()
    // The devices of this machine join the first home made; the second one has none.
    createHome("Beach house")
    createHome("Cabin")
    MainScreen.start()
    MainScreen.tap("Beach house")
    MainScreen.tap("Cabin")
    MainScreen.run(3000)

    MainScreen.tap("Add device")

    val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(ActivatorResetActivity::class.java.name, opened?.component?.className)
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
