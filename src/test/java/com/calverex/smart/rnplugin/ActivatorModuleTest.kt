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
import com.calverex.smart.rnplugin.trctactivatormanager.TRCTActivatorManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Activator: logged in, a panel's "TYRCTActivatorManager" call on the module its host
 * registered tells whether a gateway's Wi-Fi is enabled, from the device the cloud holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class ActivatorModuleTest {

  @Test
  fun getWifiEnableAnswersFromTheDevice() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    val cloud = LocalCloud.get()
    cloud.addMachineDevice(JSONObject("""{"devId":"gw9","name":"Hub","productId":"plug0001","wifiEnableState":2}"""), homeId)
    cloud.addMachineDevice(JSONObject("""{"devId":"gw8","name":"Hub 2","productId":"plug0001","wifiEnableState":1}"""), homeId)
    AppStart.run(seconds = 1)

    val module = activatorModule(activity)
    val answers = mutableListOf<Boolean>()
    for (id in listOf("gw9", "gw8")) module.getWifiEnable(id, Callback { args -> answers += (args[0] as ReadableMap).getBoolean("wifiEnable") })
    assertEquals(listOf(true, false), answers)
  }

  private fun activatorModule(activity: Activity): TRCTActivatorManager {
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val host = ThingReactNativeHost(activity.application, false, null, info)
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    return host.packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }
      .single { it.name == "TYRCTActivatorManager" } as TRCTActivatorManager
  }
}
