package com.calverex.smart.device_detail

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Device detail, share entry, from the app's start: the panel's "more" route opens the
 * plug's detail page, whose share entry opens the plug's share screen.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailShareJobTest {

    @Test
    fun theShareEntryOpensTheDevicesShareScreen() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevplug0001") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup().get()

        detail.findViewById<View>(R.id.ll_detail_share).performClick()
        AppStart.run(1)
        val share = shadowOf(detail).nextStartedActivity
        assertEquals(AddShareMainActivity::class.java.name, share.component?.className)
        assertEquals("vdevplug0001", share.getStringExtra("devId"))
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
