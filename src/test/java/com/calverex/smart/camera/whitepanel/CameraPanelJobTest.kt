package com.calverex.smart.camera.whitepanel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Live panel: the demo home's camera, opened from the running app as the home
 * list opens a device (the panel caller service), goes through the device-type check to the
 * "camera_panel" route and the white camera panel; the panel connects to the camera (the video
 * box leaves its loading state), turns the sound on, switches HD to SD, and its Screenshot and
 * Record buttons write a picture and a video of the camera into the phone's album folders.
 */
@RunWith(RobolectricTestRunner::class)
class CameraPanelJobTest {

  /**
   * The camera settings store is kept in a static field built from the first Application that
   * asked for it; one process has one Application on a device, but this JVM gives each test its
   * own, so the store is dropped to be built again from this test's Application.
   */
  @Before
  fun dropTheCameraStoreOfEarlierTests() {
    SharedPreferencesUtil::class.java.getDeclaredField("cameraSp").apply { isAccessible = true }.set(null, null)
  }

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @Test
  fun theCameraOpensFromTheHomeAndTakesSnapshotsAndRecordings() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    // As the home list opens a device.
    val devId = "vdevcam00001"
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val started = generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val panelIntent: Intent = started.single { it.component?.className == ThingCameraPanelActivity::class.java.name }
    assertEquals(devId, panelIntent.getStringExtra("extra_camera_uuid"))

    val panel: Activity = Robolectric.buildActivity(ThingCameraPanelActivity::class.java, panelIntent).setup().get()
    idle(1)
    // Connected and previewing: the loading box is gone, the title is the camera's name.
    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId)
    assertTrue(camera.isConnecting)
    assertEquals(View.GONE, panel.findViewById<View>(R.id.lv_video_loading).visibility)
    val texts = AppStart.screenTexts(panel.window.decorView)
    assertTrue(texts.toString(), "Front door camera" in texts)

    // Sound: the panel starts muted; a tap turns the sound on.
    val mute = panel.findViewById<View>(R.id.iv_camera_mute_preview_screen)
    assertEquals(View.VISIBLE, mute.visibility)
    assertTrue(mute.isSelected)
    mute.performClick()
    idle(1)
    assertFalse(mute.isSelected)
    assertEquals(0, camera.getMute(com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE.LIVE))

    // Clarity: the panel shows the camera's HD; a tap switches it to SD.
    val quality = panel.findViewById<android.widget.TextView>(R.id.tv_quality)
    quality.performClick()
    idle(1)
    assertEquals(app.getString(com.calverex.smart.camera.ui.old.R.string.pps_standard), quality.text.toString())

    // Screenshot into the album folder.
    val shots = File(IPCCameraUtils.recordSnapshotPath(devId))
    val shotsBefore = shots.listFiles()?.size ?: 0
    findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_button_screenshot))!!.performClick()
    idle(2)
    assertEquals(shotsBefore + 1, shots.listFiles()!!.count { it.name.endsWith(".png") })

    // Record: start, then stop; the video is in the album folder.
    val record = findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_button_record))!!
    record.performClick()
    idle(2)
    findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_button_record))!!.performClick()
    idle(2)
    val videos = File(IPCCameraUtils.recordPath(devId)).listFiles()!!.filter { it.name.endsWith(".mp4") }
    assertEquals(1, videos.size)
    assertTrue(videos[0].length() > 0)
  }

  /**
   * Playback by date: the camera's card holds a clip of today; the panel's Playback tab
   * asks the camera for today's slices and plays the first: the title shows the day, the video
   * plays.
   */
  @Test
  fun thePlaybackTabPlaysTodaysClipFromTheCard() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    val now = (System.currentTimeMillis() / 1000).toInt()
    val startOfDay = (java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()).toInt()
    com.calverex.smart.camera.middleware.p2p.LocalCameraP2P.storeClip(devId, maxOf(startOfDay, now - 600), maxOf(startOfDay + 60, now - 300))
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val panelIntent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == ThingCameraPanelActivity::class.java.name }
    val panel: Activity = Robolectric.buildActivity(ThingCameraPanelActivity::class.java, panelIntent).setup().get()
    idle(1)

    findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_playback))!!.performClick()
    idle(2)
    val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
    assertEquals(today, panel.findViewById<android.widget.TextView>(R.id.tv_camera_title).text.toString())
    assertTrue(panel.findViewById<View>(R.id.iv_camera_play_screen).isSelected)
    assertEquals(View.GONE, panel.findViewById<View>(R.id.lv_video_loading).visibility)
  }

  private fun findByText(view: View, text: String): View? {
    if (view is android.widget.TextView && view.text.toString() == text && view.isShown) return view
    if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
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
