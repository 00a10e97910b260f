package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordTimingSettingActivity
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView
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
 * The motion detection's sensitivity route ("camera_motion_sensitivity")
 * opens its choice page, and a chosen level is published to the camera's "motion_sensitivity"; the
 * recording settings' scheduled mode shows its timing row, which opens the week's recording plan;
 * their maximum storage days row opens its slider, which sets the camera's "ipc_max_record".
 */
@RunWith(RobolectricTestRunner::class)
class CameraSensitivityRecordingJobTest {

  private val devId = "vdevcam00001"

  private fun idleUntil(seconds: Long = 5, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
      Thread.sleep(50)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
  }

  private fun start(): Activity {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    return AppStart.launch("", seconds = 5)
  }

  /** The intent of the [screen] that [from] starts, once it is started. */
  private fun startedIntent(from: Activity, screen: Class<*>): Intent {
    var found: Intent? = null
    idleUntil {
      found = (generateSequence { shadowOf(from).nextStartedActivity } +
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })
        .firstOrNull { it.component?.className == screen.name }
      found != null
    }
    return found!!
  }

  private fun dp(id: String) = ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps[id]

  @Test
  fun choosingHighSetsTheCamerasMotionSensitivity() {
    val home = start()
    UrlRouterUtils.gotoActivityWithDevId(home, devId, "camera_motion_sensitivity")
    val intent = startedIntent(home, CameraMotionSensitivityActivity::class.java)
    val screen = Robolectric.buildActivity(CameraMotionSensitivityActivity::class.java, intent).setup().get()
    idleUntil { "High" in AppStart.screenTexts(screen.window.decorView) }

    row(screen, "High").performClick()
    idleUntil { dp("106") == "2" }
    assertEquals("2", dp("106"))
  }

  @Test
  fun theScheduledModesTimingRowOpensTheRecordingPlan() {
    val home = start()
    val settings = Robolectric.buildActivity(CameraRecordSettingActivity::class.java,
      CameraRecordSettingActivity.getCameraRecordSettingActivityIntent(devId, home)).setup().get()
    val list = findView(settings.window.decorView) { it is RecyclerView }!!
    idleUntil { "Scheduled recording" in AppStart.screenTexts(list) }
    row(settings, "Scheduled recording").performClick()
    idleUntil { "Recording schedule" in AppStart.screenTexts(list) }
    assertEquals("3", dp("151"))

    row(settings, "Recording schedule").performClick()
    val intent = startedIntent(settings, CameraRecordTimingSettingActivity::class.java)
    val plan = Robolectric.buildActivity(CameraRecordTimingSettingActivity::class.java, intent).setup().visible().get()
    val calendar = findView(plan.window.decorView) { it is RecordPlanCalendarView } as RecordPlanCalendarView
    idleUntil { calendar.width > 0 }
    assertTrue(calendar.isShown && calendar.width > 0 && !calendar.didSelected())

    (findView(plan.window.decorView) { it is TextView && it.text == "Select all" } as TextView).performClick()
    assertTrue(calendar.didSelectedAll() && calendar.didSelectedCont() && calendar.didChanged())
    LocalCloud.get().reportDps(devId, """{"record_mode":"1"}""")
  }

  /** A plan handed to the week grid before the grid has its size is shown once it is laid out. */
  @Test
  fun aPlanSetBeforeTheGridHasItsSizeIsShown() {
    val calendar = RecordPlanCalendarView(RuntimeEnvironment.getApplication())
    calendar.setData(List(7) { "\"" + "1".repeat(24) + "\"" }.joinToString(",", "[", "]"))
    calendar.layout(0, 0, 556, 518)
    assertTrue(calendar.didSelectedAll() && calendar.didSelectedCont())
  }

  @Test
  fun theMaximumStorageDaysSliderSetsTheCamerasDays() {
    val home = start()
    val settings = Robolectric.buildActivity(CameraRecordSettingActivity::class.java,
      CameraRecordSettingActivity.getCameraRecordSettingActivityIntent(devId, home)).setup().get()
    val list = findView(settings.window.decorView) { it is RecyclerView }!!
    idleUntil { "Maximum storage days" in AppStart.screenTexts(list) }
    row(settings, "Maximum storage days").performClick()
    val days = Robolectric.buildActivity(CameraRecordMaxDayActivity::class.java,
      startedIntent(settings, CameraRecordMaxDayActivity::class.java)).setup().get()
    assertTrue("7d" in AppStart.screenTexts(days.window.decorView))

    val bar = findView(days.window.decorView) { it is SeekBar } as SeekBar
    bar.progress = 14
    shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    idleUntil { (dp("250") as? Number)?.toInt() == 14 }
    assertEquals(14, (dp("250") as Number).toInt())
    assertTrue("14d" in AppStart.screenTexts(days.window.decorView))
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    val list = findView(activity.window.decorView) { it is RecyclerView }!!
    var v: View = findView(list) { it is TextView && it.text.toString() == title }!!
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
  }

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
