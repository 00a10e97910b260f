package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctbletimermanager.TRCTBleTimerManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * BLE alarms: a panel's "TYRCTBleTimerManager", registered by the panel host's
 * business package, adds an alarm to the device, lists it, switches it off and deletes the
 * device's alarms; an alarm without its keys is refused with code 5.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class BleTimerModuleJobTest {

  /** A map as the JS bridge hands it over: its text is React Native's native-map form. */
  private class BridgeMap(json: String) : JavaOnlyMap() {
    private val text = "{ NativeMap: $json }"
    init { JSONObject(json).let { o -> o.keys().forEach { putBoolean(it, o.getBoolean(it)) } } }
    override fun toString() = text
  }

  @Test
  fun panelAddsListsSwitchesAndDeletesTheDevicesAlarms() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    activity.intent = Intent().putExtra("devId", "vdevplug0001")
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTBleTimerManager" } as TRCTBleTimerManager
    val failed = Callback { args -> throw AssertionError(args.toList()) }
    val done = mutableListOf<String>()
    fun alarms(): List<ReadableMap> {
      var list: ReadableArray? = null
      module.syncBleAlarmList("vdevplug0001", Callback { args -> list = args[0] as ReadableArray }, failed)
      return (0 until list!!.size()).map { list!!.getMap(it)!! }
    }

    val alarm = JavaOnlyMap.of("time", "07:30", "dps", BridgeMap("""{"1":true}"""), "loops", "0111110",
      "aliasName", "Wake", "isAppPush", true)
    module.addBleAlarm("vdevplug0001", alarm, Callback { done.add("added") }, failed)
    val added = alarms().single()
    assertEquals(listOf("07:30", """{"1":true}""", "0111110", "Wake", true),
      listOf(added.getString("time"), added.getString("dps"), added.getString("loops"), added.getString("aliasName"), added.getBoolean("status")))

    module.updateBleAlarmStatus(JavaOnlyMap.of("timerId", added.getString("timerId")), false, Callback { done.add("off") }, failed)
    assertEquals(false, alarms().single().getBoolean("status"))
    module.deleteBleAlarm("vdevplug0001", Callback { done.add("deleted") }, failed)
    assertEquals(0, alarms().size)

    module.addBleAlarm("vdevplug0001", JavaOnlyMap.of("time", "07:30"), failed,
      Callback { args -> done.add("refused " + (args[0] as ReadableMap).getInt("errorCode")) })
    assertEquals(listOf("added", "off", "deleted", "refused 5"), done)
  }
}
