package com.calverex.smart.bleota

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.ble.ThingBleManagerImpl
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.bleota.activity.BLEOTAActivity
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalFirmware
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * BLE OTA, from the app's start: the single_ble_ota_upgrade route opens the BLE firmware
 * page of a Bluetooth-only device, which shows the module's new version; the upgrade is refused
 * with a tip while the device is out of Bluetooth range, and once it is in range the confirmed
 * upgrade runs with progress to the new version.
 */
@RunWith(RobolectricTestRunner::class)
class BleOtaJobTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() {
        ThingBleManagerImpl.INSTANCE.setReachable(DEV, false)
        server.stop()
    }

    @Test
    fun theRouteOpensTheBlePageWhoseUpgradeRunsOverBluetooth() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"$DEV","name":"Bedside lock","productId":"door0001","meshType":"ble","dps":{"2":80}}"""), homeId)
        LocalFirmware.get().load(DEV, JSONArray("""[{"type":1,"typeDesc":"Bluetooth module","version":"1.0.0","newVersion":"1.0.1","desc":"Faster unlocking"}]"""))

        UrlRouter.execute(UrlRouter.makeBuilder(main, "single_ble_ota_upgrade", Bundle().apply { putString("devId", DEV) }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(BLEOTAActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(BLEOTAActivity::class.java, started).setup()
        val page = controller.get()
        assertEquals("New version 1.0.1", page.findViewById<TextView>(R.id.tv_sub_title).text.toString())
        val operation = page.findViewById<TextView>(R.id.tv_operation)
        assertEquals(View.VISIBLE, operation.visibility)

        // out of Bluetooth range: a tip, no upgrade
        val dialogBefore = ShadowDialog.getLatestDialog()
        operation.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.ota_ble_connect_tip), ShadowToast.getTextOfLatestToast())
        assertSame(dialogBefore, ShadowDialog.getLatestDialog())

        // in range (the page asked the BLE link for the device): confirm, then progress and success
        ThingBleManagerImpl.INSTANCE.setReachable(DEV, true)
        operation.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(seconds = 1)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.pb_progress).visibility)
        val progress = page.findViewById<TextView>(R.id.tv_progress_right_text).text.toString()
        assertTrue(progress, progress.matches(Regex("(25|50|75)%")))
        AppStart.run(seconds = 2)
        assertEquals(page.getString(R.string.ota_upgrade_success), ShadowToast.getTextOfLatestToast())
        assertEquals("1.0.1", LocalFirmware.get().version(DEV, 1))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_latest_version).visibility)
        assertEquals("1.0.1", page.findViewById<TextView>(R.id.tv_latest_version_info).text.toString())
        controller.pause().stop().destroy()
    }

    private companion object {
        const val DEV = "vdevble00001"
    }
}
