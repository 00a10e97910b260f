package com.calverex.smart.activator

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.matter.ui.ui.InputManualCodeActivity
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Matter over Wi-Fi, from the screens: the code page's setup code opens the Matter guide,
 * which reaches the waiting device and asks which network it is to join; the network chosen in
 * the Matter Wi-Fi list leads to the result page, which commissions the device into the home.
 */
@RunWith(RobolectricTestRunner::class)
class MatterWifiPairingJobTest {

    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    private fun network(ssid: String, frequency: Int, capabilities: String) = ScanResult().apply {
        SSID = ssid
        BSSID = "02:00:00:00:00:0${frequency % 7}"
        this.capabilities = capabilities
        level = -50
        this.frequency = frequency
    }

    /** The phone on the 5 GHz "Home5G" with [around] seen by its scan; logged in, the Matter plug waiting. */
    private fun startWithNetworksAround(vararg around: ScanResult): Long {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = app.getSystemService(WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home5G")
        shadowOf(info).setFrequency(5180)
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setScanResults(around.toList())
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"mplug2","meshType":"matter","productId":"plug0001","name":"Matter plug"}"""))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "manual_input_matter_device_info", Bundle()))
        val code = Robolectric.buildActivity(InputManualCodeActivity::class.java, nextStarted(InputManualCodeActivity::class.java)).setup().get()
        code.findViewById<EditText>(R.id.et_input).setText("34970112332")
        code.findViewById<View>(R.id.btn_next).performClick()
        guide = Robolectric.buildActivity(MatterDeviceGuideActivity::class.java, nextStarted(MatterDeviceGuideActivity::class.java)).setup().get()
        idle(500)
        return homeId
    }

    private lateinit var guide: MatterDeviceGuideActivity

    @Test
    fun theNetworkChosenInTheMatterListCommissionsTheDevice() {
        val homeId = startWithNetworksAround(network("Home5G", 5180, "[WPA2-PSK-CCMP][ESS]"), network("Guest", 2437, "[ESS]"))

        // The device lists the 2.4 GHz network it can join; the user picks it.
        val list = Robolectric.buildActivity(InputWifiActivity::class.java, nextStarted(InputWifiActivity::class.java)).setup().get()
        idle(500)
        val shown = AppStart.screenTexts(list.window.decorView)
        assertTrue(shown.toString(), "Guest" in shown && "Home5G" !in shown)
        generateSequence(listOf(list.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .ifEmpty { null }
        }.flatten().first { it is TextView && it.text == "Guest" }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        idle(500)

        Robolectric.buildActivity(SearchResultActivity::class.java, nextStarted(SearchResultActivity::class.java)).setup()
        idle(3000)
        assertTrue(ShadowLog.getLogs().map { "${it.tag}: ${it.msg}" }.filter { it.contains("atter") || it.contains("ctiv") }.takeLast(40).joinToString("\n"),
            ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "mplug2" })
    }

    @Test
    fun closingTheMatterListClosesItsPage() {
        startWithNetworksAround(network("Home5G", 5180, "[WPA2-PSK-CCMP][ESS]"), network("Guest", 2437, "[ESS]"))
        val list = Robolectric.buildActivity(InputWifiActivity::class.java, nextStarted(InputWifiActivity::class.java)).setup().get()
        idle(500)
        // The Matter list is the first page of the Wi-Fi input; its close icon ends the input.
        listOf(R.id.leftActionIcon, R.id.rightActionIcon).map { list.findViewById<View>(it) }
            .first { it.visibility == View.VISIBLE }.performClick()
        idle(500)
        assertTrue(list.isFinishing)
    }

    @Test
    fun withNo24GHzNetworkAroundTheGuideShowsItsHints() {
        val homeId = startWithNetworksAround(network("Home5G", 5180, "[WPA2-PSK-CCMP][ESS]"))
        assertEquals("config_choose_wifi_only_support_2_4g", guide.findViewById<TextView>(R.id.tvSearchContent).text.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "mplug2" })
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
