package com.calverex.smart.activator

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Pair by Wi-Fi, the Wi-Fi check: from the running app's add-device page, the category
 * list's hand-over of an AP-only product (DeviceListQuitHelper, route "activator_device_guide")
 * opens the pairing guide at its Wi-Fi input; confirming a Wi-Fi with an empty password is stopped
 * with the no-password prompt and goes no further.
 */
@RunWith(RobolectricTestRunner::class)
class WifiInputRouteTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    @Test
    fun anEmptyPasswordIsStoppedWithTheNoPasswordPrompt() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted(ActivatorHomeActivity::class.java)).setup().get()
        idle()

        // The smart plug as the category list hands it over: pairs by AP only.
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
        input.ssid = "HomeWifi"
        input.password = ""
        page.findViewById<View>(R.id.btn_confirm).performClick()
        idle()

        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
        assertTrue(dialog.isShowing)
        val shown = AppStart.screenTexts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.contains("thing_add_network_nocode"))
        val next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        assertTrue(next?.component?.className != HotspotConnectActivity::class.java.name)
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
