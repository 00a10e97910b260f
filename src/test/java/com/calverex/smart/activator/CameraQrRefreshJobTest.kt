package com.calverex.smart.activator

import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera QR step of pairing from the app's start, reached without a pairing token: the page
 * shows its refresh part; a tap asks the cloud for a token, the QR code comes back with it, and the
 * camera's search goes on with that token.
 */
@RunWith(RobolectricTestRunner::class)
class CameraQrRefreshJobTest {

    @Test
    fun aPageWithoutTokenGetsOneFromItsRefresh() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        DeviceCameraConfigActivity.actionStart(main, "HomeWifi", "router-pass", null, 0, false)
        val page = Robolectric.buildActivity(DeviceCameraConfigActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val refresh = page.supportFragmentManager.findFragmentByTag("camera_qr_refresh")!!
        refresh.requireView().findViewById<View>(R.id.ll_refresh).performClick()
        repeat(50) {
            if (page.supportFragmentManager.findFragmentByTag("camera_qr_refresh") != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        assertEquals(null, page.supportFragmentManager.findFragmentByTag("camera_qr_refresh"))

        page.findViewById<View>(R.id.btn_confirm).performClick()
        val search = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, search.component?.className)
        assertTrue(!search.getStringExtra("config_token").isNullOrEmpty())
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
