package com.calverex.smart.device_detail

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Job 1 (device detail): a panel's "more" route opens the device detail page with the device's
 * name; its information page lists the device's id and addresses; renaming there renames the device, and removing it takes it out of the home and tells the
 * panel to close.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailJobTest {
    private var homeId = 0L

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("detail@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for detail@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("detail@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject(
            """{"devId":"lamp5","name":"Lamp","devAttribute":0,"ip":"192.168.1.23","mac":"aa:bb:cc:00:11:22","dps":{"1":true}}"""), homeId)
    }

    @Test
    fun panelMoreRenamesAndRemovesTheDevice() {
        val panel = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "lamp5") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(panel).nextStartedActivityForResult
        assertEquals(DeviceDetailActivity::class.java.name, started.intent.component?.className)
        assertEquals(DeviceDetailActivity.REQUEST_CODE, started.requestCode)

        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup().get()
        assertEquals("Lamp", detail.findViewById<TextView>(R.id.tv_detail_device_name).text.toString())

        // device information: id, (masked) address and MAC of the device
        detail.findViewById<android.view.View>(R.id.ll_detail_dev_info).performClick()
        val infoIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DevInfoActivity::class.java.name, infoIntent.component?.className)
        val info = Robolectric.buildActivity(DevInfoActivity::class.java, infoIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = info.findViewById<RecyclerView>(R.id.rv_recycler_dev_info)
        rows.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val texts = (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_info).text.toString()
        }
        assertEquals(listOf("Device ID: lamp5", "IP address: 192.*.*.23", "MAC address: aa:bb:cc:00:11:22"), texts.take(3))

        detail.findViewById<android.view.View>(R.id.rl_detail_header).performClick()
        val renameDialog = ShadowDialog.getLatestDialog()
        findEditText(renameDialog.window!!.decorView)!!.setText("Desk lamp")
        renameDialog.findViewById<android.view.View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Desk lamp", ThingHomeSdk.getDataInstance().getDeviceBean("lamp5").name)
        assertEquals("Desk lamp", detail.findViewById<TextView>(R.id.tv_detail_device_name).text.toString())

        detail.findViewById<android.view.View>(R.id.tv_detail_remove).performClick()
        ShadowDialog.getLatestDialog()
            .findViewById<android.view.View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "lamp5" })
        assertTrue(detail.isFinishing)
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(result.getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false))
        assertEquals("Desk lamp", result.getStringExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE))
    }

    private fun findEditText(view: android.view.View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findEditText(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
