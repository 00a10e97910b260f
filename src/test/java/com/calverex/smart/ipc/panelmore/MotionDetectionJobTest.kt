package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The camera panel's "Motion detection" button opens the motion detection page;
 * its switch sets "motion_switch" (DP 134). The alarm schedule row opens the active periods: the
 * schedule 08:00–18:00 is saved as "motion_timer_setting" (DP 113) "08:00|18:00" with
 * "motion_timer_switch" (DP 135) on, and the page closes once the camera reports both; an end
 * before its start (22:00–06:00) is refused with a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class MotionDetectionJobTest {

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

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val app = RuntimeEnvironment.getApplication()
    val intent = (generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()).single { it.component?.className == type.name }
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(1) }
  }

  @Test
  fun motionDetectionSwitchAndItsSchedule() {
    val app = RuntimeEnvironment.getApplication()
    Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, DEV)
    idle(1)
    val panel = next(home, ThingCameraPanelActivity::class.java)
    findView(panel.window.decorView) { it is TextView && it.text.toString() == "Motion detection" && it.isShown }!!.performClick()
    idle(1)
    val motion = next(panel, CameraMotionMonitorActivity::class.java)

    val switchRow = row(motion, "Motion detection")
    (findView(switchRow) { it is android.widget.CompoundButton } ?: switchRow).performClick()
    idle(2)
    assertEquals(true, dps()["134"])

    val list = findView(motion.window.decorView) { it is RecyclerView } as RecyclerView
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    idle(1)
    row(motion, "Alarm schedule").performClick()
    idle(1)
    val page = next(motion, CameraLocalAlarmOpenTimeActivity::class.java)
    page.findViewById<View>(R.id.rv_motion_model_opentime_select).performClick()
    pick(page, com.calverex.smart.uispecs.R.id.start_hour, 22)
    pick(page, com.calverex.smart.uispecs.R.id.end_hour, 6)
    save(page)
    assertTrue(AppStart.windowTexts().toString(), "The end time must be after the start time" in AppStart.windowTexts())
    assertEquals(null, dps()["113"])

    pick(page, com.calverex.smart.uispecs.R.id.start_hour, 8)
    pick(page, com.calverex.smart.uispecs.R.id.end_hour, 18)
    save(page)
    assertEquals("08:00|18:00", dps()["113"])
    assertEquals(true, dps()["135"])
    assertTrue(page.isFinishing)
  }

  private fun dps() = ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps

  /** The user turns the wheel [id] of the time picker to [value]. */
  private fun pick(page: Activity, id: Int, value: Int) {
    val wheel = findView(page.findViewById(id)) { it is NumberPicker } as NumberPicker
    val old = wheel.value
    wheel.value = value
    shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
  }

  private fun save(page: Activity) {
    (findView(page.window.decorView) { it is Toolbar } as Toolbar).menu.performIdentifierAction(R.id.action_alarm_save, 0)
    idle(2)
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    var v: View = findView(activity.window.decorView) {
      it is TextView && it.text.toString() == title && generateSequence(it.parent) { p -> p.parent }.any { p -> p is RecyclerView }
    } ?: error("no \"$title\" in ${AppStart.screenTexts(activity.window.decorView)}")
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
  }

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    return null
  }

  companion object {
    private const val DEV = "vdevcam00001"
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
