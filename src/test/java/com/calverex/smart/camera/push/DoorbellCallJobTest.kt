package com.calverex.smart.camera.push

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Doorbell call: a doorbell call rings as a foreground call notification with answer and
 * reject actions; rejecting it tells the doorbell SDK the call was refused and ends the ringing.
 */
@RunWith(RobolectricTestRunner::class)
class DoorbellCallJobTest {

    @Before
    fun signInWithDoorbell() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(app)
        ThingHomeSdk.init(app)
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("bell@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for bell@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("bell@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"bell1","name":"Front door","productId":"ipc0001","category":"sp"}"""), homeId)
    }

    @Test
    fun aRingingCallCanBeRejected() {
        val params = Bundle().apply {
            putString("devId", "bell1")
            putString("extra_camera_uuid", "bell1")
            putString("extra_camera_type", "doorbell")
            putString("msgid", "call-1")
            putString("title", "Front door")
            putString("content", "Someone is at the door")
        }
        val call = Intent().putExtra("params", params).putExtra("url", "thingSmart://camera_action_doorbell")
        val controller = Robolectric.buildService(DoorBellCallService::class.java, call).create().startCommand(0, 1)
        val service = controller.get()

        assertSame(service, DoorBellCallService.getSharedInstance())
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(2, notification.actions.size)

        DoorbellCallBroadcastReceiver().onReceive(service, Intent(DoorBellCallService.BROADCAST_ACTION_REJECT))
        assertEquals("refused", ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallState("call-1"))
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertNull(DoorBellCallService.getSharedInstance())
    }
}
