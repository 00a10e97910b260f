package com.calverex.smart.rnplugin

import android.app.Activity
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Scene panel: logged in, a panel's "TYRCTScenePanelManager" call, on the module its host
 * registered, answers with the current home's scenes that act on the panel's device, read from the
 * cloud's scenes; a call without a device fails at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class ScenePanelModuleTest {

  @Test
  fun sceneAndAutoAnswersTheScenesOfThePanelsDevice() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    save(homeId, "Plug on", "vdevplug0001")
    save(homeId, "Other device", "vdevother")

    val module = scenePanelModule(activity)
    var answer: Any? = null
    module.getSceneAndAuto("vdevplug0001", Callback { args -> answer = args[0] }, Callback { throw AssertionError("failed") })
    val scenes = answer as ReadableArray
    assertEquals(1, scenes.size())
    val scene = scenes.getMap(0)!!
    assertEquals("Plug on", scene.getString("name"))
    // The preview row: the arrow (no conditions), then the device action.
    val icons = scene.getArray("sceneIcons")!!
    assertEquals(listOf("arrow", "action"), (0 until icons.size()).map { icons.getMap(it)!!.getString("type") })

    var failed = false
    module.getSceneAndAuto("", Callback { throw AssertionError("answered") }, Callback { failed = true })
    assertTrue(failed)
  }

  private fun save(homeId: Long, name: String, devId: String) {
    ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
      this.name = name
      actions = listOf(SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = devId
        executorProperty = mapOf<String, Any>("1" to true)
      })
    }, object : IResultCallback<NormalScene> {
      override fun onSuccess(result: NormalScene?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
  }

  /** The module as the panel host registers it, through the business package of the service table. */
  private fun scenePanelModule(activity: Activity): TRCTScenePanelManager {
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val host = ThingReactNativeHost(activity.application, false, null, info)
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    return host.packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }
      .single { it.name == "TYRCTScenePanelManager" } as TRCTScenePanelManager
  }
}
