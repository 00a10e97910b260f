package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity
import java.time.Duration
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
 * The motion detection page's sub-pages, opened by the intents the motion page's
 * presenter starts. On each choice list the camera's current value is checked; choosing another
 * publishes the data point and the list marks it.
 */
@RunWith(RobolectricTestRunner::class)
class MotionSubPagesJobTest {
  private val devId = "vdevcam00001"

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun home(): Activity {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    return AppStart.launch("", seconds = 5)
  }

  @Test
  fun choosingAValueOnEachChoicePageSetsItsDataPoint() {
    val home = home()
    // intent, current row, chosen row, data point id, its new value
    val pages = listOf(
      listOf(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(devId, home), "1min", "3min", "152", "3min"),
      listOf(CameraPIRAlarmIntervalActivity.getActivityIntent(devId, home)!!, "0s", "5s", "246", "4"),
      listOf(CameraRecordingTimeActivity.getActivityIntent(devId, home)!!, "15s", "20s", "247", "1"),
      listOf(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(devId, home), "Low", "High", "183", "1"),
    )
    for (page in pages) {
      val (intent, current, chosen, dp, value) = page
      intent as Intent; current as String; chosen as String
      @Suppress("UNCHECKED_CAST")
      val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
      idle(1)
      assertTrue("$current on ${screen.javaClass.simpleName}", checkOf(screen, current).isShown)
      row(screen, chosen).performClick()
      idle(2)
      assertEquals(value, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps[dp].toString())
      assertTrue(checkOf(screen, chosen).isShown && !checkOf(screen, current).isShown)
    }
  }

  @Test
  fun theMotionAreaDraggedOnTheSnapshotIsSaved() {
    val home = home()
    ThingHomeSdk.newDeviceInstance(devId).publishDps("""{"168":"{\"num\":1,\"region0\":{\"x\":10,\"y\":20,\"xlen\":50,\"ylen\":40}}"}""", object : IResultCallback {
      override fun onSuccess() {}
      override fun onError(code: String?, error: String?) = error("publish failed: $code $error")
    })
    idle(1)
    val screen = Robolectric.buildActivity(CameraScreenNapShotActivity::class.java,
      CameraScreenNapShotActivity.getScreenNapShotActivityIntent(devId, home)).setup().get()
    idle(1)
    // the stored area (10..60 % across, 20..60 % down) is dragged a tenth of the picture right
    val frame = screen.findViewById<View>(R.id.snv_drag_view)
    val (x, y, dx) = listOf(frame.width * 0.35f, frame.height * 0.4f, frame.width / 10f)
    for ((action, at) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx)) {
      frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, y, 0))
    }
    screen.findViewById<View>(R.id.dtv_napshot_save).performClick()
    idle(2)
    val area = JSON.parseObject(ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["168"].toString())
    assertEquals(listOf(20, 20, 50, 40), listOf("x", "y", "xlen", "ylen").map { area.getJSONObject("region0").getFloatValue(it).toInt() })
    assertTrue(screen.isFinishing)
  }

  @Test
  fun theOutOfBoundsAreaIsSaved() {
    val home = home()
    val screen = Robolectric.buildActivity(CameraOutOffBoundsActivity::class.java,
      CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent(devId, home)).setup().get()
    idle(1)
    // none stored: the middle of the picture, saved as a polygon
    screen.findViewById<View>(R.id.dtv_napshot_save).performClick()
    idle(2)
    val areas = JSON.parseArray(ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["249"].toString())
    assertEquals(listOf(25, 25, 75, 25, 75, 75, 25, 75), areas.getJSONObject(0).getJSONArray("points").toJavaList(Int::class.java))
    assertTrue(screen.isFinishing)
  }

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
