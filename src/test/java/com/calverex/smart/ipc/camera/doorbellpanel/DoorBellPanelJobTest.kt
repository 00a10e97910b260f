package com.calverex.smart.ipc.camera.doorbellpanel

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
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import java.io.File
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
 * Panels by device type: the demo home's video doorbell, opened from the running
 * app as the home list opens a device, goes through the device-type check to the
 * "doorbell_camera_panel" route and the doorbell panel; the panel connects to the doorbell (the
 * video box leaves its loading state) and its Screenshot button writes a picture of the doorbell
 * into the phone's album folder.
 */
@RunWith(RobolectricTestRunner::class)
class DoorBellPanelJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @Test
  fun theDoorbellOpensFromTheHomeInItsOwnPanelAndTakesASnapshot() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    val devId = "vdevbell0001"
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val started = generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val panelIntent: Intent = started.single { it.component?.className == DoorBellCameraActivity::class.java.name }
    assertEquals(devId, panelIntent.getStringExtra("extra_camera_uuid"))

    val panel: Activity = Robolectric.buildActivity(DoorBellCameraActivity::class.java, panelIntent).setup().get()
    idle(2)
    assertTrue(ThingIPCSdk.getCameraInstance().createCameraP2P(devId).isConnecting)
    assertEquals(View.GONE, panel.findViewById<View>(R.id.lv_video_loading).visibility)
    val texts = AppStart.screenTexts(panel.window.decorView)
    assertTrue(texts.toString(), "Front gate doorbell" in texts)

    val shots = File(IPCCameraUtils.recordSnapshotPath(devId))
    val shotsBefore = shots.listFiles()?.count { it.name.endsWith(".png") } ?: 0
    val snapshot = findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_button_screenshot))!!
    assertTrue(snapshot.isEnabled)
    snapshot.performClick()
    idle(2)
    assertEquals(shotsBefore + 1, shots.listFiles()!!.count { it.name.endsWith(".png") })
  }

  /**
   * The doorbell panel's Playback button opens the doorbell's playback page, which lists the
   * clips on the doorbell's card for today and plays the first.
   */
  @Test
  fun thePlaybackButtonListsAndPlaysTodaysClips() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevbell0001"
    val now = (System.currentTimeMillis() / 1000).toInt()
    val startOfDay = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond().toInt()
    com.calverex.smart.camera.middleware.p2p.LocalCameraP2P.storeClip(devId, maxOf(startOfDay, now - 600), maxOf(startOfDay + 60, now - 300))
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val panelIntent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == DoorBellCameraActivity::class.java.name }
    val panel: Activity = Robolectric.buildActivity(DoorBellCameraActivity::class.java, panelIntent).setup().get()
    idle(2)

    findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_playback))!!.performClick()
    idle(1)
    val playbackIntent = (generateSequence { shadowOf(panel).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == DoorBellCameraPlayBackActivity::class.java.name }
    val playback: Activity = Robolectric.buildActivity(DoorBellCameraPlayBackActivity::class.java, playbackIntent).setup().get()
    idle(3)
    val list = playback.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_rec_timer)
    assertEquals(View.VISIBLE, list.visibility)
    assertEquals(1, list.adapter!!.itemCount)
    assertTrue(com.calverex.smart.camera.middleware.p2p.LocalCameraP2P::class.java.cast(ThingIPCSdk.getCameraInstance().createCameraP2P(devId)).isPlayingBack)
  }

  /**
   * After turning the playback page to full screen and back, choosing another day in the calendar
   * still fills the list the page shows with that day's clips.
   */
  @Test
  fun aDayChosenAfterFullScreenAndBackFillsTheShownList() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevbell0001"
    val today = java.time.LocalDate.now()
    val other = if (today.dayOfMonth == 1) today.plusDays(1) else today.minusDays(1)
    val otherStart = other.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond().toInt()
    com.calverex.smart.camera.middleware.p2p.LocalCameraP2P.storeClip(devId, otherStart + 3600, otherStart + 3660)
    com.calverex.smart.camera.middleware.p2p.LocalCameraP2P.storeClip(devId, otherStart + 7200, otherStart + 7260)
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val panelIntent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == DoorBellCameraActivity::class.java.name }
    val panel: Activity = Robolectric.buildActivity(DoorBellCameraActivity::class.java, panelIntent).setup().get()
    idle(2)
    findByText(panel.window.decorView, app.getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_playback))!!.performClick()
    idle(1)
    val playbackIntent = (generateSequence { shadowOf(panel).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == DoorBellCameraPlayBackActivity::class.java.name }
    val controller = Robolectric.buildActivity(DoorBellCameraPlayBackActivity::class.java, playbackIntent).setup()
    val playback: Activity = controller.get()
    idle(2)

    controller.configurationChange(android.content.res.Configuration(playback.resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE })
    idle(1)
    controller.configurationChange(android.content.res.Configuration(playback.resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT })
    idle(1)

    playback.findViewById<View>(R.id.dtv_month).performClick()
    idle(1)
    val calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    findByText(calendar.window!!.decorView, other.dayOfMonth.toString())!!.performClick()
    idle(2)
    val list = playback.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_rec_timer)
    assertEquals(2, list.adapter!!.itemCount)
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
