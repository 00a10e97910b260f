package com.calverex.smart.activator

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Nearby devices found: the discovery scan, as the home page runs it, hears the device that
 * waits to be paired near the phone (the BLE radio's advertiser); the "devices found" popup then
 * opens over the page and lists it.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverPopupTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    @After
    fun stopScan() = ActivatorDiscoverManager.stopScan()

    @Test
    fun aDeviceWaitingNearbyOpensTheFoundPopup() {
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
        var found = false
        ActivatorDiscoverManager.startScan(object : IResponse {
            override fun onResponse() { found = true }
        })
        repeat(60) { if (!found) { idle(); Thread.sleep(50) } }
        assertTrue("the scan heard no device", found)
        ActivatorDiscoverManager.popResponseView(main)
        val popup = Robolectric.buildActivity(ThingDeviceDiscoverActivity::class.java, nextStarted(ThingDeviceDiscoverActivity::class.java)).setup().get()
        repeat(20) { idle(); Thread.sleep(20) }
        val list = popup.findViewById<RecyclerView>(R.id.rv_blue_list)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aScanStoppedBeforeItsRadioStartsHearsNothing() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        AppStart.launch("", 5)
        val scans = ThingActivatorCoreKit.getScanDeviceManager()
        var stoppedHeard = false
        var heard = false
        fun listener(onHeard: () -> Unit) = object : ThingActivatorScanCallback {
            override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) = onHeard()
            override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) = onHeard()
            override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {}
            override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {}
        }
        // Stopped at once, before the posted radio start runs; a second scan shows the device is heard.
        scans.stopScan(scans.startBlueToothDeviceSearch(10_000, listOf(ScanType.SINGLE), listener { stoppedHeard = true }))
        val key = scans.startBlueToothDeviceSearch(10_000, listOf(ScanType.SINGLE), listener { heard = true })
        repeat(60) { if (!heard) { idle(); Thread.sleep(50) } }
        scans.stopScan(key)
        assertTrue("the scan heard no device", heard)
        assertFalse("the stopped scan still heard a device", stoppedHeard)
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
