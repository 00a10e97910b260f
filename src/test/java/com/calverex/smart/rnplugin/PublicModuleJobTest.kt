package com.calverex.smart.rnplugin

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.WindowManager
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.trctpublicmanager.TRCTPublicManager
import com.calverex.smart.rnplugin.trctpublicmanager.TRCTPublicPresenter
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Public presenter: a panel's "TYRCTPublicManager" listens to the phone's
 * battery through TRCTPublicPresenter, answers its last state and keeps the screen on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class PublicModuleJobTest {

  @Test
  fun panelReadsTheBatteryAndKeepsTheScreenOn() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTPublicManager" } as TRCTPublicManager
    val battery = mutableListOf<String>()
    val read = Callback { args -> (args[0] as ReadableMap).let { battery.add("${it.getInt("level")} ${it.getBoolean("charging")}") } }
    fun charge(level: Int, status: Int) {
      activity.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, status))
      shadowOf(Looper.getMainLooper()).idle()
    }

    module.getBatteryInfo(read)
    module.registerReceiver(TRCTPublicPresenter.RECEIVER_BATTERY)
    charge(90, BatteryManager.BATTERY_STATUS_CHARGING)
    module.getBatteryInfo(read)
    module.unregisterReceiver(TRCTPublicPresenter.RECEIVER_BATTERY)
    charge(80, BatteryManager.BATTERY_STATUS_DISCHARGING)
    module.getBatteryInfo(read)
    assertEquals(listOf("-1 false", "45 true", "45 true"), battery)

    module.cpuAlwaysOn(true)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    module.invalidate()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }
}
