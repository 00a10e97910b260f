package com.calverex.smart.activator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pair by Wi-Fi: from the running app, "add device" opens the add-device page; picking the
 * smart plug in the category list (its presenter, as the list's tap drives it) opens the pairing guide at its Wi-Fi input; a Wi-Fi with its
 * password and the reset guide's confirmation go on to the device's hotspot page with a pairing
 * token.
 */
@RunWith(RobolectricTestRunner::class)
class WifiPairingFlowTest {

    private class ListScreen : IDeviceTypeView {
        var names: List<String>? = null
        var grid: List<GrideData>? = null
        var error: String? = null
        override fun getErrMsg(errCode: String?, errMsg: String?) { error = "$errCode $errMsg" }
        override fun showCategoryLevel1(nameList: List<String>?, codeList: List<String>?, typeList: List<Int>?,
                                        isShowBackground: Boolean, isBigCard: Boolean) { names = nameList }
        override fun showCategoryLevel2(gridDataList: List<GrideData>?) { grid = gridDataList }
        override fun showGuideSecond(thingGuideInfoBean: ThingGuideInfoBean?) {}
    }

    /** Runs the main looper a frame's time on: a drawn frame lifts the sync barrier that a layout request sets. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper until [done] holds; the cloud's answers come from the app's threads. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(50)
        }
    }

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String>()
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started: $seen")
            seen.add(intent.component?.className ?: (intent.toString() + intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList()))
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Logged in, the app's add-device route, the plug picked in the category list: the Wi-Fi input. */
    private fun openWifiInput(): Activity {
        // The phone lets the app read its Wi-Fi (location), as the Wi-Fi page asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.NEARBY_WIFI_DEVICES
        )
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()
        // The category list's presenter, as a tap on the smart plug in the list drives it.
        val screen = ListScreen()
        val presenter = DeviceTypePresenter(home, screen)
        presenter.queryDefaultShowData()
        idleUntil { screen.names != null || screen.error != null }
        assertEquals(null, screen.error)
        val cz = screen.names!!.indexOf("cz")
        screen.grid = null
        presenter.queryCategoryLevel2Data(if (cz == 0) 1 else cz)
        idleUntil { screen.grid != null || screen.error != null }
        assertEquals(null, screen.error)
        if (cz == 0) {
            screen.grid = null
            presenter.queryCategoryLevel2Data(0)
            idleUntil { screen.grid != null }
        }
        val plug = screen.grid!!.first { it.viewType == 1 && it.categoryLevelThirdBean?.pid == "plug0001" }.categoryLevelThirdBean!!
        presenter.gotoConfigTipsView(plug, 1, "plug0001")
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val reset = Robolectric.buildActivity(ActivatorResetActivity::class.java, nextStarted(ActivatorResetActivity::class.java)).setup().get()
        idle()
        return reset
    }

    private fun confirmWifi(page: Activity, ssid: String, password: String) {
        val input = page.findViewById<WifiChooseAndInputPasswordView>(R.id.view_wifi_input)
        input.ssid = ssid
        input.password = password
        page.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        Thread.sleep(500)
        idle()
    }

    @Test
    fun theWifiAndItsPasswordLeadToTheHotspotPageWithAToken() {
        val page = openWifiInput()
        confirmWifi(page, "HomeWifi", "router-pass")
        // The reset guide follows: the user ticks that the device blinks and goes on.
        page.findViewById<View>(R.id.ll_cb)?.takeIf { it.isShown }?.performClick()
        idle()
        page.findViewById<View>(R.id.btn_next).performClick()
        idle()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val hotspot = nextStarted(HotspotConnectActivity::class.java)
        assertEquals("HomeWifi", hotspot.getStringExtra("config_ssid"))
        assertEquals("router-pass", hotspot.getStringExtra("config_pass"))
        assertFalse(hotspot.getStringExtra("config_token").isNullOrEmpty())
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
