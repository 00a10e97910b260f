package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import com.aldano.AppStart
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctcameramessagemanager.TRCTCameraMessageManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Camera messages: a camera panel's "TYRCTCameraMessageManager", registered by
 * the panel host's business package, lists the camera's alarm kinds and messages from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class CameraMessageModuleJobTest {

  @Test
  fun panelHostsCameraMessageModuleListsTheAlarms() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    val activity = AppStart.launch("", seconds = 3)
    activity.intent = Intent().putExtra("devId", "vdevcam00001")
    LocalCloud.get().reportDps("vdevcam00001", """{"motion_alarm":true}""")
    val info = ThingBundleInfo().apply { name = "cam0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTCameraMessageManager" } as TRCTCameraMessageManager
    module.initialize()
    val answers = mutableListOf<Any?>()
    val failed = Callback { args -> throw AssertionError(args.toList()) }

    module.obtainMessageSchemes(Callback { args -> answers.add((args[0] as ReadableArray).getMap(0)!!.getString("describe")) }, failed)
    AppStart.run(seconds = 1)
    module.obtainMessageList(null, 0, 20, 0, Int.MAX_VALUE,
      Callback { args -> answers.add((args[0] as ReadableArray).getMap(0)!!.getString("msgTitle")) }, failed)
    AppStart.run(seconds = 1)
    assertEquals(listOf("Motion detected", "Motion detected"), answers)
    LocalCloud.get().reportDps("vdevcam00001", """{"motion_alarm":false}""")
  }
}
