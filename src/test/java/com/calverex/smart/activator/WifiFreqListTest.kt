package com.calverex.smart.activator

import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Pair by Wi-Fi, the 2.4/5 GHz check: from the running app's add-device page, a plug that
 * pairs on 2.4 GHz only, with the phone on a 5 GHz Wi-Fi, leads from the Wi-Fi input to the
 * dual-band list of the networks around; a 5 GHz network there is refused.
 */
@RunWith(RobolectricTestRunner::class)
class WifiFreqListTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    private fun network(ssid: String, frequency: Int) = ScanResult().apply {
        SSID = ssid
        capabilities = "[WPA2-PSK-CCMP][ESS]"
        level = -50
        this.frequency = frequency
    }

    @Test
    fun onA5GHzWifiThePlugOffersTheNetworksAroundAndRefusesA5GHzOne() {
        val app = RuntimeEnvironment.getApplication()
        // The phone is on the 5 GHz "Home5G"; "Home24" is on 2.4 GHz around it.
        val wifi = app.getSystemService(WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home5G")
        shadowOf(info).setFrequency(5180)
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setScanResults(listOf(network("Home5G", 5180), network("Home24", 2437)))

        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        // The phone lets the app read its Wi-Fi (location), as the Wi-Fi page asks.
        shadowOf(app).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()
        val plug = CategoryLevelThirdBean().apply {
            pid = "plug0001"
            name = "Smart plug"
            linkModes = listOf(LinkModeBean().apply { linkMode = ConfigModeEnum.AP.type })
        }
        DeviceListQuitHelper.gotoTipActivity(home, plug, null, null, null, false)
        idle()
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, nextStarted(ActivatorResetActivity::class.java)).setup().get()
        idle()
        val input = page.findViewById<WifiChooseAndInputPasswordView>(R.id.view_wifi_input)
        input.ssid = "Home5G"
        input.password = "router-pass"
        page.findViewById<View>(R.id.btn_confirm).performClick()
        idle()

        val list = Robolectric.buildActivity(InputWifiActivity::class.java, nextStarted(InputWifiActivity::class.java)).setup().get()
        repeat(5) { idle() }
        val shown = AppStart.screenTexts(list.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("activator_wifi_not_available_please_change", "Home24", "Home5G")))

        // The 5 GHz network is listed but can't be chosen.
        fun row(name: String) = generateSequence(listOf(list.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .ifEmpty { null }
        }.flatten().first { it is TextView && it.text == name }.parent as View
        row("Home5G").performClick()
        idle()
        assertEquals(listOf("click_5g_wifi_toast_content"), AppStart.screenTexts(ShadowToast.getLatestToast().view!!))
        assertTrue(!list.isFinishing)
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
