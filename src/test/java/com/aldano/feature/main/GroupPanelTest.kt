package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tapping a group on the home opens its panel through the panel caller service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class GroupPanelTest {

  @Test
  fun tappingAGroupOpensItsPanel() {
    MainScreen.logIn()
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001"), object : IThingResultCallback<Long> {
      override fun onSuccess(result: Long?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    MainScreen.start()

    MainScreen.tap("Plug group")
    MainScreen.run(2000)

    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = generateSequence { app.nextStartedActivity }.mapNotNull { it.component?.className }.toList()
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
