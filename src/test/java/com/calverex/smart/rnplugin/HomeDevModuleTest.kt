package com.calverex.smart.rnplugin

import android.app.Activity
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trcthomedevmanager.TRCTHomeDevManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home devices: logged in, a panel's "TYRCTHomeDevManager" call, on the module its host
 * registered, answers with the current home's devices and their data points from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class HomeDevModuleTest {

  @Test
  fun filterDevListAnswersTheHomeDevicesWithTheirDps() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"plug9","name":"Desk plug","productId":"plug0001","dps":{"1":true}}"""), homeId)
    AppStart.run(seconds = 1)

    var answer: Any? = null
    homeDevModule(activity).getFilterDevList(Callback { args -> answer = args[0] }, Callback { args -> throw AssertionError(args[0].toString()) })
    val devices = answer as ReadableArray
    val plug = (0 until devices.size()).map { devices.getMap(it)!! }.single { it.getString("devId") == "plug9" }
    assertEquals("Desk plug", plug.getString("name"))
    assertEquals(true, plug.getMap("dps")!!.getBoolean("1"))
  }

  @Test
  fun filterDevListAnswersWhenADeviceHasNoProductData() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    val bare = LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"bare9","name":"Bare plug","productId":"plug0001","dps":{"1":true}}"""), homeId)
    AppStart.run(seconds = 1)
    bare.productBean = null

    var answer: Any? = null
    homeDevModule(activity).getFilterDevList(Callback { args -> answer = args[0] }, Callback { args -> throw AssertionError(args[0].toString()) })
    val devices = answer as ReadableArray
    assertEquals("Bare plug", (0 until devices.size()).map { devices.getMap(it)!! }.single { it.getString("devId") == "bare9" }.getString("name"))
  }

  /** The module as the panel host registers it, through the business package of the service table. */
  private fun homeDevModule(activity: Activity): TRCTHomeDevManager {
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val host = ThingReactNativeHost(activity.application, false, null, info)
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    return host.packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }
      .single { it.name == "TYRCTHomeDevManager" } as TRCTHomeDevManager
  }
}
