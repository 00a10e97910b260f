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
import com.calverex.smart.rnplugin.trctbleextdevicemanager.TRCTBleExtDeviceManager
import com.calverex.smart.rnplugin.trctblemanager.TRCTBLEManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * BLE: a panel's "TYRCTBLEManager" calls, on the module its host registered,
 * and its BLE add-on module's ("TYRCTBleExtDeviceManager") answer from the BLE stand-in (no BLE
 * link on this machine: not BLE-online, yet online in the cloud), and the relay's permission calls
 * answer from the app's manifest (it asks for no phone or SMS permission).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class BleModuleJobTest {

  @Test
  fun bleCallsAnswerFromTheStandIn() {
    EntryJobs.logInWithHome()
    val activity = AppStart.launch("", seconds = 3)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"band9","name":"Band","productId":"plug0001","meshType":"ble","dps":{"1":true}}"""), homeId)
    AppStart.run(seconds = 1)
    val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    val modules = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.associateBy { it.name }
    val ble = modules["TYRCTBLEManager"] as TRCTBLEManager
    val ext = modules["TYRCTBleExtDeviceManager"] as TRCTBleExtDeviceManager
    val answers = mutableListOf<Any?>()
    val cb = Callback { args -> answers.add(args[0]) }

    ble.getBLEOnlineState("band9", cb)
    ble.publishBleTransparentData("band9", "", cb, cb)
    ble.publishBleTransparentData("band9", "0a1b", cb, cb)
    ble.connectBleDevice("nosuchdev", cb, cb)
    ble.isCallPhoneGranted(cb)
    ext.bleOnlineStatus("band9", cb, cb)
    ext.extModuleOnlineStatus("band9", cb, cb)
    assertEquals(listOf(false, "data is empty", "device band9 is not connected over BLE", "error", true, false, true), answers)
  }
}
