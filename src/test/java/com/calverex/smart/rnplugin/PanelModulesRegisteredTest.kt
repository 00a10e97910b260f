package com.calverex.smart.rnplugin

import android.app.Activity
import com.aldano.AppStart
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.calverex.smart.rnplugin.trctorientationmanager.TRCTOrientationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After the start, a panel's React Native host gets the rnplugin modules through the
 * business package of the service table, so the modules panels call (home, nav, theme, MQTT,
 * group, share, orientation, sensors) are registered under their JS names, and a call on a
 * registered module is answered through the bridge stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PanelModulesRegisteredTest {

    @Test
    fun panelHostRegistersTheModulesAndAnswersACall() {
        val activity = AppStart.launch("", seconds = 3)
        val info = ThingBundleInfo().apply { name = "plug0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
        val host = ThingReactNativeHost(activity.application, false, null, info)
        val context = object : BridgeReactContext(activity.application) {
            override fun getCurrentActivity(): Activity = activity
        }
        // React Native's own main package hands its modules out by name (getModule), as the bridge asks for them.
        val modules = host.packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }.associateBy { it.name }
        for (name in listOf("TYRCTHomeManager", "TYRCTNavManager", "TYRCTThemeManager", "TYRCTMqttManager",
                "TYRCTStandardGroupManager", "TYRCTShareManager", "TYRCTOrientationManager", "TYRCTAccelerometerManager")) {
            assertTrue(name, modules.containsKey(name))
        }
        val views = host.packages.filter { it !is BaseReactPackage }.flatMap { it.createViewManagers(context) }.map { it.name }
        assertTrue(views.containsAll(listOf("TYRCTTopBar", "TYRCTNewTopBar")))

        // A panel's call reaches the registered module: it turns the panel's activity and answers.
        val orientation = modules["TYRCTOrientationManager"] as TRCTOrientationManager
        var answer: Any? = null
        orientation.lockOrientation("landscape-left")
        orientation.getPanelOrientation(Callback { args -> answer = args[0] })
        assertEquals("landscape-left", answer)
    }
}
