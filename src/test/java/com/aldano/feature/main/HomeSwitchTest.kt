package com.aldano.feature.main

import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Switching homes and the empty state: the user picks another home from the home dropdown; it
 * becomes the current home, and a home without devices shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeSwitchTest {

  private fun createHome(name: String): Long {
    var id = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { id = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    return id
  }

  @Test
  fun choosingAnotherHomeInTheDropdownShowsThatHome() {
    MainScreen.logIn()
    // The devices of this machine join the first home made; the second one has none.
    createHome("Beach house")
    val cabin = createHome("Cabin")
    val activity = MainScreen.start()
    assertTrue(MainScreen.texts().toString(), "Beach house" in MainScreen.texts() && "Front door" in MainScreen.texts())

    MainScreen.tap("Beach house")
    MainScreen.tap("Cabin")
    MainScreen.run(3000)

    val texts = MainScreen.texts()
    assertEquals(cabin, MainScreen.viewModel(activity, MainTabViewModel::class.java).uiState.value.currentHomeId)
    assertTrue(texts.toString(), "Cabin" in texts)
    assertFalse(texts.toString(), "Front door" in texts)
    assertTrue(texts.toString(), "Nothing here yet" in texts)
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
