package com.calverex.smart.ipc.camera.panel.ui.binocular

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.BinocularUtils
import com.calverex.smart.camera.middleware.p2p.LocalCameraP2P
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.R
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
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
 * Two-lens playback: a two-lens camera (category "smsxj") whose card holds a clip of
 * today on each lens; the page, opened through the "camera_playback_panel" route (CameraPanelApp loads the
 * lenses first), plays both lenses from the clip's start, and a jump on the time
 * line plays both from there.
 */
@RunWith(RobolectricTestRunner::class)
class BinocularPlaybackJobTest {

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  @Test
  fun bothLensesPlayTheDayAndSeek() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt() + 3600
    val lenses = listOf("vdevbino0011", "vdevbino0012")
    lenses.forEach { LocalCameraP2P.storeClip(it, start, start + 600) }

    UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_playback_panel", Bundle().apply { putString("extra_camera_uuid", "vdevbino0001") }))
    idle(1)
    var loaded = 0
    BinocularUtils.getSubDevList("vdevbino0001", { loaded = it.size })
    assertEquals(2, loaded)
    val intent: Intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(home.application).nextStartedActivity }.toList())
      .single { it.component?.className == BinocularCamPlayBackPanelActivity::class.java.name }
    val screen = Robolectric.buildActivity(BinocularCamPlayBackPanelActivity::class.java, intent).setup().get()
    idle(3)
    val cameras = lenses.map { ThingIPCSdk.getCameraInstance().createCameraP2P(it) as LocalCameraP2P }
    cameras.forEach {
      assertTrue(it.isPlayingBack)
      assertEquals(start, it.playTime)
    }

    screen.findViewById<PlayBackTimebarView>(R.id.ctv_playback).quickJumpTime(false, 300)
    idle(2)
    cameras.forEach { assertEquals(start + 300, it.playTime) }
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // A two-lens camera and its lenses (sub-devices), beside this machine's devices.
      val file = File.createTempFile("binocular-devices", ".json").apply { deleteOnExit() }
      val lens = """"productId": "ipc0001", "parentDevId": "vdevbino0001", "parentId": "vdevbino0001", "online": true, "skills": {"localStorage": 65538}"""
      file.writeText(
        File("src/main/assets/thing_devices.json").readText()
          .replaceFirst("\"products\": [", """"products": [{"id": "bino0001", "name": "Two-lens camera", "category": "smsxj",
            "schema": [{"id": 110, "code": "sd_status", "type": "obj", "mode": "ro", "property": {"type": "value", "min": 1, "max": 5, "step": 1, "scale": 0}}]},""")
          .replaceFirst("\"devices\": [", """"devices": [{"devId": "vdevbino0001", "name": "Gate camera", "productId": "bino0001", "online": true, "dps": {"110": 1}},
            {"devId": "vdevbino0011", "name": "Gate camera lens 1", $lens}, {"devId": "vdevbino0012", "name": "Gate camera lens 2", $lens},"""),
      )
      System.setProperty("calverex.devices.file", file.path)
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() {
      System.clearProperty("calverex.devices.file")
      server.stop()
    }
  }
}
