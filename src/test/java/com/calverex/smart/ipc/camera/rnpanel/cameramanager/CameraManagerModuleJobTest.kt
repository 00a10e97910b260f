package com.calverex.smart.ipc.camera.rnpanel.cameramanager

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.aldano.AppStart
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.ShadowArguments
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * RN camera panel: the panel hosts' "TYRCTCameraManager" connects the camera of the
 * data file, starts its live view and takes a snapshot; JS hears that the connection ended well.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class CameraManagerModuleJobTest {

  @Test
  fun panelCameraManagerConnectsPreviewsAndSnapshots() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    val activity = AppStart.launch("", seconds = 3)
    activity.intent = Intent().putExtra("devId", "vdevcam00001")
    shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val events = mutableListOf<String>()
    val emitter = object : RCTDeviceEventEmitter {
      override fun emit(eventName: String, data: Any?) { events.add(eventName) }
    }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
      override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
    }
    val info = ThingBundleInfo().apply { name = "cam0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTCameraManager" } as TRCTCameraManager
    val answers = mutableListOf<Any?>()
    val failed = Callback { args -> throw AssertionError(args.toList()) }

    module.connect(Callback { args -> answers.add(args[0]) }, failed)
    module.startPreview(Callback { args -> answers.add(args[0]) }, failed)
    module.isPreviewOn(Callback { args -> answers.add(args[0]) })
    module.snapShoot(Callback { args -> answers.add(File(args[0] as String).isFile) }, failed)
    assertEquals(listOf("THING_SUCCESS", "THING_SUCCESS", true, true), answers)
    assertEquals(listOf("connectionEnded"), events)
  }
}
