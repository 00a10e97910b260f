package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalReboots
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
import org.robolectric.shadows.ShadowToast

/**
 * Device detail, remote reboot: the remote_reboot route opens the reboot screen; "reboot
 * now", once confirmed, reboots the device in the cloud. An offline device is refused with the
 * offline message.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteRebootJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("reboot@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for reboot@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("reboot@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"gw1","name":"Gateway","dps":{"1":true}}"""), homeId)
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"gw2","name":"Gateway 2","online":false,"dps":{"1":true}}"""), homeId)
    }

    private fun rebootNow(devId: String): DeviceRestartActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceRestartActivity::class.java)
            .putExtra("device_restart_devId", devId)
        val screen = Robolectric.buildActivity(DeviceRestartActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.rlImmediatelyRestart).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun toastText(): String =
        ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.uispecs_toast_text).text.toString()

    @Test
    fun routeOpensRebootAndRebootNowRebootsTheDevice() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bundle = Bundle().apply { putString("device_restart_devId", "gw1") }
        UrlRouter.execute(UrlRouter.makeBuilder(home, "remote_reboot", bundle))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(DeviceRestartActivity::class.java.name, started.component?.className)
        assertEquals("gw1", started.getStringExtra("device_restart_devId"))

        rebootNow("gw1")
        assertEquals(1, LocalReboots.get().rebootCount("gw1"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remote_reboot_immediately_success), toastText())
    }

    @Test
    fun offlineDeviceIsNotRebooted() {
        rebootNow("gw2")
        assertEquals(0, LocalReboots.get().rebootCount("gw2"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remote_reboot_device_offline), toastText())
    }
}
