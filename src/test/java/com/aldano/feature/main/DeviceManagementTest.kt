package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A long press opens device management, where the device is hidden in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DeviceManagementTest {

  @Test
  fun hidingADeviceFromDeviceManagementHidesItInTheCloud() {
    MainScreen.start()

    // The long-pressed device comes selected; the action bar's hide entry hides it.
    MainScreen.longTap("Front door")
    MainScreen.tap("y0")
    MainScreen.run(2000)

    var home = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { home = homes!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    var hidden = emptyList<String>()
    ThingHomeSdk.newHomeInstance(home).queryHidedDeviceGroupList(object : IThingResultCallback<List<DeviceAndGroupInHomeBean>> {
      override fun onSuccess(result: List<DeviceAndGroupInHomeBean>?) { hidden = result.orEmpty().map { it.bizId } }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    assertTrue(hidden.toString(), "vdevdoor0001" in hidden)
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
