package com.calverex.smart.device.net

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.device.net.ui.R
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
 * Device detail, network info and backup Wi-Fi: the DeviceNetInfo route opens the
 * device's network screen with the network it is on; a standby network added on the standby
 * screen and saved is kept by the device.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceNetworkJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("net@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for net@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("net@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject(
            """{"devId":"plug9","name":"Plug","devAttribute":4096,"net":{"network":0,"ssid":"Upstairs","signal":-61,"flags":3},"dps":{"1":true}}"""), homeId)
    }

    @Test
    fun routeShowsTheNetworkAndAStandbyNetworkIsSaved() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, "DeviceNetInfo", Bundle().apply { putString("devId", "plug9") }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(DeviceNetInfoActivity::class.java.name, started.component?.className)

        val info = Robolectric.buildActivity(DeviceNetInfoActivity::class.java, started).setup().get()
        assertEquals("Upstairs", info.findViewById<TextView>(R.id.tv_device_net_name).text.toString())
        assertEquals("-61dbm", info.findViewById<TextView>(R.id.tv_device_net_intensity).text.toString())

        info.findViewById<android.view.View>(R.id.ll_standby_wrapper).performClick()
        val standbyIntent = shadowOf(info).nextStartedActivity
        assertEquals(StandbyNetActivity::class.java.name, standbyIntent.component?.className)
        val standby = Robolectric.buildActivity(StandbyNetActivity::class.java, standbyIntent).setup().get()
        val list = standby.findViewById<RecyclerView>(R.id.net_list)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // rows: the current network, then the add row
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText("Downstairs")
        dialog.findViewById<EditText>(R.id.et_password).setText("pw123456")
        dialog.findViewById<android.view.View>(R.id.ll_connect).performClick()
        standby.findViewById<TextView>(R.id.tv_right_color).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        var kept: BackupWifiListInfo? = null
        DeviceNetSetManager("plug9").getDeviceBackupWiFiList(object : IThingDataCallback<BackupWifiListInfo> {
            override fun onSuccess(result: BackupWifiListInfo?) { kept = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        assertEquals(listOf("Downstairs"), kept!!.backupList.map { it.ssid })
    }
}
