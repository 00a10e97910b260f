package com.calverex.smart.ipc.camera.doorbellpanel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.push.DoorBellCallService
import com.calverex.smart.framework.router.RouterActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.ui.R
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Answering the doorbell: the demo home's doorbell rings; the call
 * notification's answer goes through the router to the call screen, which connects to the
 * doorbell, answers by itself once the video plays and opens the talk; hanging up ends the call
 * and the session.
 */
@RunWith(RobolectricTestRunner::class)
class DoorBellAnswerJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @Test
  fun theAnswerOfTheCallNotificationOpensTheTalkAndHangUpEndsIt() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val devId = "vdevbell0001"
    val params = Bundle().apply {
      putString("devId", devId)
      putString("extra_camera_uuid", devId)
      putString("msgid", "call-5")
      putString("title", "Front gate doorbell")
    }
    val ring = Intent().putExtra("params", params).putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell")
    val ringing = Robolectric.buildService(DoorBellCallService::class.java, ring).create().startCommand(0, 1)
    val service = ringing.get()
    val answer = shadowOf(shadowOf(service).lastForegroundNotification.actions[1].actionIntent).savedIntent

    val handler = app.packageManager.resolveActivity(answer, 0)!!.activityInfo.name
    assertEquals(RouterActivity::class.java.name, handler)
    assertTrue(Robolectric.buildActivity(RouterActivity::class.java, answer).setup().get().isFinishing)
    idle(1)
    val callIntent = generateSequence { shadowOf(app).nextStartedActivity }.toList()
      .single { it.component?.className == DoorBellDirectCameraActivity::class.java.name }
    val call: Activity = Robolectric.buildActivity(DoorBellDirectCameraActivity::class.java, callIntent).setup().get()
    idle(2)

    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId)
    assertTrue(camera.isTalking)
    assertEquals("answered", ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallState("call-5"))
    assertEquals(View.GONE, call.findViewById<View>(R.id.speaker_accept_ll).visibility)

    call.findViewById<View>(R.id.speaker_reject).performClick()
    idle(1)
    assertEquals("hungUp", ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallState("call-5"))
    assertTrue(call.isFinishing)
    assertFalse(camera.isConnecting)
    ringing.destroy()
  }

  @Test
  fun theCallNotificationItselfStillOpensTheCallBesideItsAnswerButton() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    val devId = "vdevbell0001"
    val params = Bundle().apply {
      putString("devId", devId)
      putString("extra_camera_uuid", devId)
      putString("msgid", "call-6")
      putString("title", "Front gate doorbell")
    }
    val ring = Intent().putExtra("params", params).putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell")
    val ringing = Robolectric.buildService(DoorBellCallService::class.java, ring).create().startCommand(0, 1)
    try {
      // The app is in front: a tap on the notification (and its full-screen launch) goes through
      // the router, as the answer button does, and must not be cancelled by the answer's intent.
      val notification = shadowOf(ringing.get()).lastForegroundNotification
      assertEquals("com.calverex.smart.action.router", shadowOf(notification.contentIntent).savedIntent.action)
      assertFalse(shadowOf(notification.contentIntent).isCanceled)
      assertFalse(shadowOf(notification.fullScreenIntent).isCanceled)
    } finally {
      ringing.destroy()
    }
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
