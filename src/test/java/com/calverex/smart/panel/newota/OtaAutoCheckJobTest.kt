package com.calverex.smart.panel.newota

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.LocalFirmware
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.ThingMqttChannelImpl
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Firmware auto check, from the app's start: the OTA check service the registry hands out
 * finds the demo plug's new Wi-Fi module version and offers it; "upgrade now" opens the plug's
 * firmware page, whose upgrade runs to the new version through the cloud, which tells the checking
 * page on MQTT while the plug upgrades; checked again, the plug has nothing left to offer.
 */
@RunWith(RobolectricTestRunner::class)
class OtaAutoCheckJobTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() = server.stop()

    @Test
    fun theAutoCheckOffersThePlugsNewFirmwareAndItsUpgradeRuns() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)

        while (shadowOf(main).nextStartedActivity != null) { /* pages the start opened */ }

        service.autoCheck(main, "vdevplug0001")
        AppStart.run(seconds = 1)
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertTrue(texts(offer.window!!.decorView).any { it.contains("Steadier reconnection to the router") })
        offer.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detailsIntent = shadowOf(main).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, detailsIntent.component?.className)
        assertEquals("vdevplug0001", detailsIntent.getStringExtra("devId"))
        val detailsController = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, detailsIntent).setup()
        val details = detailsController.get()
        AppStart.run(seconds = 1)
        details.findViewById<TextView>(R.id.ota_btn_upgrade).performClick()
        AppStart.run(seconds = 1)
        // the cloud tells on MQTT that the plug is upgrading: the page that checked says so
        val upgrading = ShadowDialog.getLatestDialog()
        assertTrue(upgrading.isShowing)
        assertTrue(texts(upgrading.window!!.decorView).contains(main.getString(com.calverex.ota.R.string.current_device_upgrading_alert_content)))
        AppStart.run(seconds = 3)
        assertEquals("1.1.0", LocalFirmware.get().version("vdevplug0001", 0))
        assertFalse(upgrading.isShowing)
        detailsController.pause().stop().destroy()

        // the plug now runs the latest firmware: a new check offers nothing
        val shown = ShadowDialog.getShownDialogs().size
        service.autoCheck(main, "vdevplug0001")
        AppStart.run(seconds = 1)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        service.onDestroy()
    }

    @Test
    fun anUpgradeStatusMessageWithoutItsNestedDataIsIgnored() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)
        while (shadowOf(main).nextStartedActivity != null) { /* pages the start opened */ }

        service.autoCheck(main, "vdevplug0001")
        AppStart.run(seconds = 1)
        val shown = ShadowDialog.getShownDialogs().size
        // a protocol 113 message whose fields are not under "data": the checker passes it by
        val channel = ThingHomeSdk.getMqttChannelInstance() as ThingMqttChannelImpl
        channel.push(MqttMessageBean(113, mapOf("devId" to "vdevplug0001", "upgradeType" to 0, "controlType" to 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        service.onDestroy()
    }

    private fun texts(view: View): List<String> {
        if (view is TextView) return listOf(view.text.toString())
        if (view is android.view.ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}
