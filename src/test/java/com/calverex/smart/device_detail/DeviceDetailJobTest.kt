package com.calverex.smart.device_detail

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 1 (device detail) from the app's start: with the demo account signed in and the main
 * screen up, the panel's "more" route opens the plug's detail page with its name, which leads
 * to its information page; renaming on the detail page renames the device, and removing it
 * takes it out of the home and tells the panel to close.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailJobTest {

    private fun homeId(): Long {
        var id = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { id = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        return id
    }

    @Test
    fun panelMoreRenamesAndRemovesTheDevice() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "vdevplug0001") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(DeviceDetailActivity::class.java.name, started.intent.component?.className)
        assertEquals(DeviceDetailActivity.REQUEST_CODE, started.requestCode)

        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup().get()
        assertEquals("Living room plug", detail.findViewById<TextView>(R.id.tv_detail_device_name).text.toString())

        // the device information page opens from the detail page
        detail.findViewById<View>(R.id.ll_detail_dev_info).performClick()
        val infoIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DevInfoActivity::class.java.name, infoIntent.component?.className)

        detail.findViewById<View>(R.id.rl_detail_header).performClick()
        val renameDialog = ShadowDialog.getLatestDialog()
        findEditText(renameDialog.window!!.decorView)!!.setText("Desk plug")
        renameDialog.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Desk plug", ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001").name)
        assertEquals("Desk plug", detail.findViewById<TextView>(R.id.tv_detail_device_name).text.toString())

        detail.findViewById<View>(R.id.tv_detail_remove).performClick()
        ShadowDialog.getLatestDialog()
            .findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId()).any { it.devId == "vdevplug0001" })
        assertTrue(detail.isFinishing)
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(result.getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false))
        assertEquals("Desk plug", result.getStringExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE))
    }

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findEditText(view.getChildAt(i))?.let { return it }
        }
        return null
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
