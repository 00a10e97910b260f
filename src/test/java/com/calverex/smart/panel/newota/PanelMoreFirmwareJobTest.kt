package com.calverex.smart.panel.newota

import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalFirmware
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ota.biz.manager.OtaServiceManager
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Panel OTA: a panel's "more" taps "check firmware update"; the OTA caller
 * opens the one firmware page (FirmwareUpgradeDetailsActivity, which the older newota pages stand
 * for), which finds the plug's new version and upgrades it.
 */
@RunWith(RobolectricTestRunner::class)
class PanelMoreFirmwareJobTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
        // A new process holds no device OTA services; the app's cache outlives the test's
        // application when an earlier test opened the plug's firmware.
        OtaServiceManager.instance.destroy("vdevplug0001")
    }

    @After
    fun stopServers() = server.stop()

    @Test
    fun panelMoreChecksAndUpgradesThePlugsFirmware() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        TUNIPluginCalls.loadConfig(main.application)
        while (shadowOf(main).nextStartedActivity != null) continue

        val (done, errors) = TUNIPluginCalls.call(TUNIContext(main, TUNIChannelType.MiniAppWeb),
            "TUNIDeviceDetailManager", "dispatchSubFunctionTouchEvent",
            TUNIPluginCalls.params(SubFunctionParams::class.java, "id" to "check_firmware_update",
                "data" to mapOf("deviceId" to "vdevplug0001")))
        assertEquals(errors.toString(), 1, done.size)
        AppStart.run(seconds = 1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, intent).setup()
        val details = controller.get()
        // the page checks the plug's firmware: its new version is offered
        val info = details.findViewById<TextView>(R.id.ota_tv_firmware_info)
        val upgrade = details.findViewById<TextView>(R.id.ota_btn_upgrade)
        assertTrue(until(5.0) { info.text.isNotEmpty() && upgrade.visibility == View.VISIBLE })
        AppStart.run(seconds = 1)
        upgrade.performClick()
        val status = details.findViewById<TextView>(R.id.ota_tv_upgrade_status)
        until(10.0) { status.text.toString() == details.getString(R.string.ota_upgrade_success) }
        assertEquals(details.getString(R.string.ota_upgrade_success), status.text.toString())
        assertEquals("1.1.0", LocalFirmware.get().version("vdevplug0001", 0))
        assertTrue(until(5.0) { details.isFinishing })
        controller.pause().stop().destroy()
    }
}
