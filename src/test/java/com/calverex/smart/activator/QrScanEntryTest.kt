package com.calverex.smart.activator

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity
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
import org.robolectric.shadows.ShadowDialog

/**
 * Pair by QR code: the add-device page's scan button opens the scanner (route "scan",
 * scanner service, capture screen); the code of a device waiting to be paired, as the camera
 * decodes it, is read by the cloud and opens the device's pairing guide with its uuid; a code that
 * names no device is answered with the scan-failed prompt.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanEntryTest {

    /** Runs the main looper a frame's time on: a drawn frame lifts the sync barrier that a layout request sets. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun nextStarted(cls: String): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("$cls was not started")
            if (intent.component?.className?.endsWith(cls) == true) return intent
        }
    }

    private fun openScanner(): CaptureActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device", Bundle()))
        idle()
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, nextStarted("ActivatorHomeActivity")).setup().get()
        idle()
        home.openCameraScan(null)
        idle()
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, nextStarted("CaptureActivity")).setup().get()
        idle()
        return scanner
    }

    @Test
    fun aDevicesCodeOpensItsPairingGuide() {
        val scanner = openScanner()
        scanner.dealDecodeMsg("vdevplug0002")
        idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var guide: Intent
        do {
            guide = app.nextStartedActivity ?: throw AssertionError("no pairing page was opened")
        } while (guide.component?.className?.contains(".activator.device.guide.") != true)
        val extras = guide.extras!!
        assertTrue(extras.toString(), extras.keySet().any { extras.get(it) == "vdevplug0002" })
    }

    @Test
    fun aCodeNamingNoDeviceShowsTheScanFailedPrompt() {
        val scanner = openScanner()
        scanner.dealDecodeMsg("hello there")
        idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
        assertTrue(dialog.isShowing)
        val shown = AppStart.screenTexts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.contains("thing_scanning_fail"))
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
