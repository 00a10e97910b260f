package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.panelmore.activity.CameraInfoActivity
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity
import com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity
import com.calverex.smart.ipc.panelmore.activity.CameraReversalActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity
import com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity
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
 * The choice screens, opened by their routes as the settings list opens them. The
 * video layout ("camera_video_layout") lists the camera's layouts with the current one marked;
 * choosing another publishes the camera's layout data point and the list marks the new one. The
 * night vision mode ("camera_night_version_mode") sets the camera's mode and closes; so do the
 * work mode ("camera_work_mode", DP 118) and the single recording time ("camera_recording_time").
 * The talk mode ("camera_talk_mode") keeps the device's "callmode", which the panels read. The
 * infrared night vision ("camera_ir_night_vision") sets "basic_nightvision" and closes; the time
 * zone choice ("camera_time_zone_select") keeps whether the camera's times use the device's zone.
 * The device sound ("camera_volume_adjust") slider sets the camera's volume; the
 * device info ("camera_panel_info") lists the device's id and time zone.
 */
@RunWith(RobolectricTestRunner::class)
class CameraChoiceJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun <T : Activity> open(devId: String, route: String, screenClass: Class<T>): T {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoActivityWithDevId(home, devId, route)
    idle(1)
    val started = generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == screenClass.name }
    val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
    idle(1)
    return screen
  }

  @Test
  fun choosingZoomSetsTheCamerasVideoLayout() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_video_layout", CameraVideoLayoutActivity::class.java)
    val texts = AppStart.screenTexts(screen.window.decorView)
    assertTrue(texts.toString(), "Video layout" in texts)
    assertTrue(checkOf(screen, "Panorama and zoom").isShown)
    assertTrue(!checkOf(screen, "Zoom").isShown)

    row(screen, "Zoom").performClick()
    idle(2)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["240"])
    assertTrue(checkOf(screen, "Zoom").isShown)
    assertTrue(!checkOf(screen, "Panorama and zoom").isShown)
  }

  @Test
  fun choosingInfraredSetsTheCamerasNightVisionMode() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_night_version_mode", CameraNightVisionModeActivity::class.java)
    assertTrue(checkOf(screen, "Auto").isShown)

    row(screen, "Infrared").performClick()
    idle(2)
    assertEquals("ir_mode", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["241"])
    assertTrue(screen.isFinishing)
  }

  @Test
  fun choosingPowerSavingSetsTheCamerasWorkMode() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_work_mode", CameraWorkModeActivity::class.java)
    assertTrue(checkOf(screen, "Continuous").isShown)

    row(screen, "Power saving").performClick()
    idle(2)
    assertEquals("0", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["118"])
    assertTrue(checkOf(screen, "Power saving").isShown)
  }

  @Test
  fun choosingTwoMinutesSetsTheRecordingTime() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_recording_time", CameraSingleRecordingTimeActivity::class.java)
    assertTrue(checkOf(screen, "1 minute").isShown)

    row(screen, "2 minutes").performClick()
    idle(2)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["242"])
  }

  @Test
  fun choosingTwoWayTalkKeepsTheCallMode() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_talk_mode", CameraTalkModeActivity::class.java)
    assertTrue(checkOf(screen, "One-way talk").isShown)

    row(screen, "Two-way talk").performClick()
    idle(1)
    assertEquals(2, SharedPreferencesUtil(screen, devId).getIntValue("callmode", -1))
    assertTrue(checkOf(screen, "Two-way talk").isShown)
  }

  @Test
  fun choosingOnSetsTheCamerasInfraredNightVision() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_ir_night_vision", CameraNightModeActivity::class.java)
    assertTrue(checkOf(screen, "Auto").isShown)

    row(screen, "On").performClick()
    idle(2)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["108"])
    assertTrue(screen.isFinishing)
  }

  @Test
  fun choosingThePhonesTimeZoneKeepsIt() {
    val screen = open("vdevcam00001", "camera_time_zone_select", CameraTimeZoneSelectActivity::class.java)
    assertTrue(checkOf(screen, "Device time zone").isShown)

    row(screen, "Phone time zone").performClick()
    idle(1)
    assertTrue(!SharedPreferencesUtil.isUseDevTimeZone())
    assertTrue(checkOf(screen, "Phone time zone").isShown)
  }

  @Test
  fun theDeviceSoundSliderSetsTheCamerasVolume() {
    val devId = "vdevcam00001"
    val screen = open(devId, "camera_volume_adjust", CameraVoiceVolumeAdjustActivity::class.java)
    val bar = findView(screen.window.decorView) { it is SeekBar } as SeekBar
    assertEquals(6, bar.progress)

    bar.progress = 8
    shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    idle(2)
    assertEquals("8", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["160"].toString())
  }

  @Test
  fun theDeviceInfoListsTheDevicesIdAndTimeZone() {
    val screen = open("vdevcam00001", "camera_panel_info", CameraInfoActivity::class.java)
    val texts = AppStart.screenTexts(screen.window.decorView)
    assertTrue(texts.toString(), "vdevcam00001" in texts && "Time zone" in texts)
  }

  /** The picture flip's choice (its page, as the flip row opens it) sets the camera's flip mode. */
  @Test
  fun choosingVerticalFlipSetsTheCamerasFlipMode() {
    val devId = "vdevcam00001"
    val app = RuntimeEnvironment.getApplication()
    open(devId, "camera_panel_info", CameraInfoActivity::class.java)
    val screen = Robolectric.buildActivity(CameraReversalActivity::class.java,
      CameraReversalActivity.getGotoCameraReversalActivityIntent(devId, app)).setup().get()
    idle(1)
    assertTrue(checkOf(screen, "Off").isShown)

    row(screen, "Flip vertically").performClick()
    idle(2)
    assertEquals("flip_vertical_mirror", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["251"])
    assertTrue(checkOf(screen, "Flip vertically").isShown)
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    var v: View = findView(activity.window.decorView) { it is TextView && it.text.toString() == title }!!
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
  }

  private fun checkOf(activity: Activity, title: String): ImageView =
    findView(row(activity, title)) { it is ImageView } as ImageView

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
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
