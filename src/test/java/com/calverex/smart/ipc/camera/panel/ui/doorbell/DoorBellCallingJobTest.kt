package com.calverex.smart.ipc.camera.panel.ui.doorbell

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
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
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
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

/**
 * Doorbell call: a "doorbell" call rings while the app is in the background;
 * the call notification opens the doorbell calling page (the camera panel's UI service names it
 * for that message type), and its reject button refuses the call.
 */
@RunWith(RobolectricTestRunner::class)
class DoorBellCallingJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @Test
  fun aBackgroundDoorbellCallOpensTheCallingPageWhichRejects() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    // The app goes to the background, as when the user leaves it.
    shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
      ActivityManager.RunningAppProcessInfo().apply {
        processName = app.packageName
        importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
      }))
    val devId = "vdevbell0001"
    val params = Bundle().apply {
      putString("devId", devId)
      putString("extra_camera_uuid", devId)
      putString("extra_camera_type", "doorbell")
      putString("msgid", "call-14")
      putString("title", "Front gate doorbell")
    }
    val ring = Intent().putExtra("params", params)
      .putExtra("url", UrlRouter.getScheme() + "://camera_door_bell?devId=$devId&msgid=call-14&extra_camera_type=doorbell")
    // As the doorbell push's register starts the call service.
    val ringing = Robolectric.buildService(DoorBellCallService::class.java, ring).create().startCommand(0, 1)
    try {
      val open = shadowOf(shadowOf(ringing.get()).lastForegroundNotification.contentIntent).savedIntent
      assertEquals(DoorBellCallingActivity::class.java.name, open.component?.className)

      val screen = Robolectric.buildActivity(DoorBellCallingActivity::class.java, open).setup()
      val call: Activity = screen.get()
      idle(2)
      assertEquals(View.VISIBLE, call.findViewById<View>(R.id.speaker_accept_ll).visibility)
      call.findViewById<View>(R.id.speaker_reject).performClick()
      idle(1)
      assertEquals("refused", ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallState("call-14"))
      assertTrue(call.isFinishing)
      screen.pause().stop().destroy()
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
