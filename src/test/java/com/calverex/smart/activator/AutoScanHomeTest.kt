package com.calverex.smart.activator

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import org.json.JSONObject
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevResultViewHolder
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDeviceResultUIBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Add-device home, automatic scan: with Bluetooth on and allowed, the add-device page
 * scans as it opens and lists the device that waits to be paired near the phone (the BLE radio's
 * advertiser) by its product name; the home's lone online gateway is asked too, and its
 * waiting Zigbee sensor is listed.
 */
@RunWith(RobolectricTestRunner::class)
class AutoScanHomeTest {

    /** Runs the main looper a frame's time on: a drawn frame lifts the sync barrier that a layout request sets. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Bluetooth on and allowed, logged in; [setUp] runs before the add-device page opens; its scan's state after a while. */
    private fun scanOnOpening(setUp: () -> Unit = {}): AutoSearchState? {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        setUp()
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        repeat(40) { idle(); Thread.sleep(50) }
        // What the page's scan holds for its device list.
        return ViewModelProvider(home)[AutoScanViewModel::class.java].searchingState.value
    }

    @Test
    fun theOpeningScanListsTheDeviceWaitingNearby() {
        val state = scanOnOpening()
        assertTrue(state.toString(), state is AutoSearchState.Success)
        assertEquals(listOf("Smart plug"), (state as AutoSearchState.Success).list.map { it.name })
    }

    @Test
    fun theHomesLoneGatewayHearsTheSensorWaitingToJoinIt() {
        val state = scanOnOpening {
            LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zgw7","productId":"zgw00001","category":"wg2","name":"Hall gateway","online":true}"""))
            LocalCloud.get().bindPairable("zgw7", SDKOperateManager.getSpaceId())
            LocalCloud.get().addPairableDevice(JSONObject("""{"devId":"zsub7","productId":"zsub0007","category":"pir","name":"Motion sensor","parentDevId":"zgw7","meshType":"zigbee"}"""))
        }
        assertTrue(state.toString(), state is AutoSearchState.Success)
        assertTrue((state as AutoSearchState.Success).list.any { it.name == "Motion sensor" })
    }

    @Test
    fun comingBackFromAPairingClearsThePasswordTheScanKept() {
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
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val page = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup()
        idle()
        // The password the scan kept for the phone's Wi-Fi; a tap on a found device leaves for its
        // pairing, and the page resumes when the pairing ends.
        val key = "THING_AUTOSCAN_WIFI_PASSWD" + Wifi.currentSsid
        ThingSecurityPreferenceGlobalUtil.set(key, "router-pass")
        ViewModelProvider(page.get())[AutoScanViewModel::class.java].stopBeforeGoActivator()
        page.pause().resume()
        idle()
        assertTrue(ThingSecurityPreferenceGlobalUtil.getString(key).isNullOrEmpty())
    }

    @Test
    fun theFoundDevicesRowShowsEachDeviceItIsGiven() {
        val main = AppStart.launch("", 5)
        val row = LayoutInflater.from(main).inflate(R.layout.activator_auto_scan_dev_result_item, null)
        AutoScanDevResultViewHolder(row).update(AutoScanDeviceResultUIBean().apply {
            devList = listOf(ThingActivatorScanDeviceBean("u1", "Smart plug", null), ThingActivatorScanDeviceBean("u2", "Lamp", null))
        })
        assertEquals(2, row.findViewById<RecyclerView>(R.id.rvDevResult).adapter?.itemCount)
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
