package com.calverex.smart.group

import android.app.Activity
import android.content.Intent
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.ShadowArguments
import com.calverex.smart.rnplugin.trctstandardgroupmanager.TRCTStandardGroupManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Group control, from the app's start: tapping a group of two plugs on the home opens the
 * group's panel; the panel's switch, set by its data point code through the group module its host
 * registers, reaches both plugs in the cloud. A group the cloud no longer has fails the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp", shadows = [ShadowArguments::class])
class GroupPanelControlJobTest {

  @Test
  fun thePanelsSwitchReachesEveryPlugOfTheGroup() {
    MainScreen.logIn()
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0004","name":"Desk plug","productId":"plug0001","category":"cz","room":"Living room","dps":{"1":false}}"""), homeId)
    var groupId = 0L
    ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001", "vdevplug0004"), object : IThingResultCallback<Long> {
      override fun onSuccess(result: Long?) { groupId = result!! }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    MainScreen.start()

    MainScreen.tap("Plug group")
    MainScreen.run(2000)
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val intent = generateSequence { app.nextStartedActivity }.last { it.component?.className == ThingRCTSmartPanelActivity::class.java.name }
    assertEquals(groupId, intent.getLongExtra("extra_group_id", -1))
    val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, intent).setup().get()

    val module = groupModule(panel)
    var answer: Any? = null
    module.publishDpCodes(command("switch_1" to true), Callback { args -> answer = args[0] }, Callback { args -> throw AssertionError(args[0].toString()) })
    assertTrue(answer.toString(), answer != null)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"])
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0004")!!.dps["1"])

    // the group is dismissed elsewhere: the panel's next switch fails, and no plug changes
    ThingHomeSdk.newGroupInstance(groupId).dismissGroup(null)
    var failed: Any? = null
    groupModule(panel).publishDpCodes(command("switch_1" to false), Callback { throw AssertionError("answered") }, Callback { args -> failed = args[0] })
    assertTrue(failed != null)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0004")!!.dps["1"])
    panel.finish()
  }

  private fun command(vararg dps: Pair<String, Any>) =
    JavaOnlyMap.of("command", JavaOnlyMap().apply { dps.forEach { (k, v) -> if (v is Boolean) putBoolean(k, v) else putString(k, v.toString()) } })

  /** The group module as the panel's host registers it, through the business package of the service table. */
  private fun groupModule(activity: Activity): TRCTStandardGroupManager {
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val host = ThingReactNativeHost(activity.application, false, null, info)
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    return host.packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }
      .single { it.name == "TYRCTStandardGroupManager" } as TRCTStandardGroupManager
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
