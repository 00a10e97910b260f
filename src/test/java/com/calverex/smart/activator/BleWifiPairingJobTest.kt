package com.calverex.smart.activator

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Wi-Fi through BLE, from a screen: the add-device page's scan hears the data file's
 * waiting Smart plug, set up for Wi-Fi through BLE; its "Add" opens the result page, which asks for
 * the Wi-Fi and then pairs the plug over BLE into the home.
 */
@RunWith(RobolectricTestRunner::class)
class BleWifiPairingJobTest {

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

    @Test
    fun thePlugHeardByTheScanIsPairedWithTheWifiGiven() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()

        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle(100)
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle(2000)
        val scan = ViewModelProvider(home)[AutoScanViewModel::class.java]
        assertTrue(scan.getSearchedDeviceList().toString(), scan.getSearchedDeviceList().any { it.uniqueId == "vdevplug0002" })
        home.findViewById<View>(R.id.autoScanSearchResultItemView).findViewById<View>(R.id.btnAdd).performClick()
        idle(100)

        Robolectric.buildActivity(SearchResultActivity::class.java, nextStarted(SearchResultActivity::class.java)).setup()
        idle(1000)
        // The result page asks for the Wi-Fi the plug is to join; the user confirms a network there.
        nextStarted(InputWifiActivity::class.java)
        ActivatorInputWifiManager.quit(Robolectric.buildActivity(Activity::class.java).setup().get(), null, "Home24", "router-pass")
        idle(3000)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().map { "${it.tag}: ${it.msg}" }.filter { it.contains("ctiv", true) || it.contains("ble", true) }.takeLast(60).joinToString("\n"),
            ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "vdevplug0002" })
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
