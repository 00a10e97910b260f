package com.calverex.smart.ipc.camera.panel.ui.screen

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The screen camera's two-way call: a video call from the demo camera opens the call
 * screen through the "screen_camera_panel" route (CameraPanelApp); the answer buttons wake once the camera's preview runs; answering with video starts talk,
 * and hanging up ends the call and the screen. A call nobody answers times out.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenCameraCallJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  /** A video call from the demo camera rings on the call screen, opened through its route. */
  private fun ring(): ActivityController<ScreenCameraPanelActivity> {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val call = ThingCall(devId, false, ThingCallChannel.VIDEO.value)
    UrlRouter.execute(UrlRouter.makeBuilder(home, "screen_camera_panel",
      Bundle().apply { putString("extra_camera_uuid", devId); putParcelable("thing_call", call) }))
    val intent: Intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(home.application).nextStartedActivity }.toList())
      .single { it.component?.className == ScreenCameraPanelActivity::class.java.name }
    val controller = Robolectric.buildActivity(ScreenCameraPanelActivity::class.java, intent).setup()
    idle(2)
    return controller
  }

  @Test
  fun anIncomingVideoCallIsAnsweredAndHungUp() {
    val controller = ring()
    val screen = controller.get()
    val videoAnswer = screen.findViewById<View>(R.id.tv_screen_cam_video_answer)
    assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.screen_ipc_call_tip).visibility)
    assertTrue("answer waits for the preview", videoAnswer.isEnabled)

    videoAnswer.performClick()
    idle(2)
    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId)
    assertTrue(camera.isTalking)
    assertEquals(View.GONE, videoAnswer.visibility)
    assertEquals(screen.getString(R.string.ipc_two_way_call_hangup_title),
      screen.findViewById<TextView>(R.id.tv_screen_cam_close).text.toString())

    screen.findViewById<View>(R.id.tv_screen_cam_close).performClick()
    idle(1)
    assertTrue(screen.isFinishing)
    controller.pause().stop().destroy()
    assertFalse(camera.isConnecting)
  }

  @Test
  fun aCallNobodyAnswersTimesOut() {
    val controller = ring()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
    assertEquals(controller.get().getString(R.string.call_timeout), ShadowToast.getTextOfLatestToast())
    assertTrue(controller.get().isFinishing)
    controller.pause().stop().destroy()
  }

  companion object {
    private const val devId = "vdevcam00001"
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
