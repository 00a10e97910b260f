package com.calverex.smart.ota.ui.kit

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.clickText
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalFirmware
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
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

/**
 * Firmware screens, from the app's start: settings → "Firmware update" opens the home's
 * device upgrade list, which lists the demo plug with its new version; its row opens the plug's
 * firmware page, whose upgrade runs with progress to the new version.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareScreensJobTest {

    private fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theUpgradeListOpensThePlugsFirmwarePageWhoseUpgradeRuns() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        assertTrue(until(20.0) { hasTag("main_tab_profile") })
        clickTag("main_tab_profile", 2.0)
        clickTag("profile_settings_button", 2.0)
        assertTrue(until(5.0) { hasTag("setting_screen") })
        clickText(RuntimeEnvironment.getApplication().getString(com.aldano.R.string.firmware_update), 2.0)

        val listIntent = shadowOf(main).nextStartedActivity
        assertEquals(DeviceOtaListActivity::class.java.name, listIntent.component?.className)
        val listController = Robolectric.buildActivity(DeviceOtaListActivity::class.java, listIntent).setup()
        val list = listController.get()
        AppStart.run(seconds = 1)
        val rows = list.findViewById<RecyclerView>(R.id.ota_device_list)
        layOut(rows)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Living room plug", row.findViewById<TextView>(R.id.ota_item_dev_name).text.toString())
        assertEquals("Version 1.1.0", row.findViewById<TextView>(R.id.ota_item_version).text.toString())

        // the row opens the plug's firmware page through the "update_firmware" route
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detailsIntent = shadowOf(list).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, detailsIntent.component?.className)
        val detailsController = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, detailsIntent).setup()
        val details = detailsController.get()
        AppStart.run(seconds = 1)
        val upgrade = details.findViewById<TextView>(R.id.ota_btn_upgrade)
        assertEquals(View.VISIBLE, upgrade.visibility)
        upgrade.performClick()
        AppStart.run(seconds = 1)
        val status = details.findViewById<TextView>(R.id.ota_tv_upgrade_status)
        assertTrue(status.text.toString(), status.text.startsWith("Upgrading "))
        AppStart.run(seconds = 3)
        assertEquals(details.getString(R.string.ota_upgrade_success), status.text.toString())
        assertEquals("1.1.0", LocalFirmware.get().version("vdevplug0001", 0))
        assertTrue(details.isFinishing)
        // leaving the pages ends their devices' upgrade sessions
        detailsController.pause().stop().destroy()
        listController.pause().stop().destroy()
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
