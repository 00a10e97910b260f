package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraAddNoDisturbActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverDisturbSetActivity
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity
import com.calverex.smart.ipc.panelmore.activity.ReceiverNoDisturbTimerOptionActivity
import com.calverex.smart.uispecs.component.SwitchButton
import java.time.Duration
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The doorbell's indoor receiver settings (route "ipc_receiver_config") open its
 * do-not-disturb; turning it on publishes the receiver's do-not-disturb data point, and a period
 * added with its defaults (23:00 to 07:00) is kept as the doorbell's two timers and listed; a
 * listed period's repeat days are edited and the period is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiverNoDisturbJobTest {
  private val devId = "vdevbell0001"

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
    val app = RuntimeEnvironment.getApplication()
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    return Robolectric.buildActivity(type, intent).setup().also { idle(1) }
  }

  /** From the app's start to the receiver's do-not-disturb screen. */
  private fun openNoDisturb(): ActivityController<CameraIndoorReceiverDisturbSetActivity> {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoActivityWithDevId(home, devId, "ipc_receiver_config")
    idle(1)
    val receiver = next(home, CameraIndoorReceiverSetActivity::class.java).get()
    clickRow(receiver, "Do not disturb")
    idle(1)
    return next(receiver, CameraIndoorReceiverDisturbSetActivity::class.java)
  }

  @Test
  fun aDoNotDisturbPeriodIsAddedWithItsDefaults() {
    val controller = openNoDisturb()
    val dnd = controller.get()
    dnd.findViewById<SwitchButton>(R.id.sb_switch).performClick()
    idle(1)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["231"])

    dnd.findViewById<View>(R.id.rl_add).performClick()
    idle(1)
    val add = next(dnd, CameraAddNoDisturbActivity::class.java).get()
    add.findViewById<View>(R.id.tv_save).performClick()
    idle(1)
    assertTrue(add.isFinishing)
    val timers = LocalTimers.get().list(devId, "ipc_receiver_disturb")
    assertEquals(listOf("23:00" to """{"ipc_receiver_disturb":true}""", "07:00" to """{"ipc_receiver_disturb":false}"""),
      timers.map { it.time to it.value })

    controller.pause().resume()
    idle(1)
    assertEquals(1, dnd.findViewById<RecyclerView>(R.id.rv_disturb_list).adapter!!.itemCount)
  }

  /** A listed period is edited to repeat on Mondays (both timers follow), then deleted after a confirm. */
  @Test
  fun aPeriodIsEditedToRepeatOnMondaysAndDeleted() {
    val controller = openNoDisturb()
    val dnd = controller.get()
    dnd.findViewById<SwitchButton>(R.id.sb_switch).performClick()
    idle(1)
    dnd.findViewById<View>(R.id.rl_add).performClick()
    idle(1)
    next(dnd, CameraAddNoDisturbActivity::class.java).get().findViewById<View>(R.id.tv_save).performClick()
    idle(1)
    controller.pause().resume()
    idle(1)
    val list = dnd.findViewById<RecyclerView>(R.id.rv_disturb_list)
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl).performClick()
    idle(1)
    val edit = next(dnd, CameraAddNoDisturbActivity::class.java).get()
    edit.findViewById<View>(R.id.fl_add_period_repeat).performClick()
    idle(1)
    val asked = shadowOf(edit).nextStartedActivityForResult.intent
    val days = Robolectric.buildActivity(ReceiverNoDisturbTimerOptionActivity::class.java, asked).setup().get()
    idle(1)
    days.findViewById<RecyclerView>(R.id.lv_choose_clock_day).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    days.onBackPressed()
    shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(days).resultIntent)
    assertEquals("Mon", edit.findViewById<TextView>(R.id.tv_add_period_repeat_setting).text.toString())
    edit.findViewById<View>(R.id.tv_save).performClick()
    idle(1)
    assertTrue(edit.isFinishing)
    assertEquals(listOf("0100000", "0100000"), LocalTimers.get().list(devId, "ipc_receiver_disturb").map { it.loops })

    controller.pause().resume()
    idle(1)
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl).performLongClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(1)
    assertEquals(0, LocalTimers.get().list(devId, "ipc_receiver_disturb").size)
    assertEquals(0, list.adapter!!.itemCount)
  }

  /** A slip the screen checks: an offline doorbell cannot be switched, and the switch turns back. */
  @Test
  fun anOfflineDoorbellKeepsDoNotDisturbOff() {
    val dnd = openNoDisturb().get()
    LocalCloud.get().setDeviceOnline(devId, false)
    val switch = dnd.findViewById<SwitchButton>(R.id.sb_switch)
    switch.performClick()
    idle(1)
    assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["231"])
    assertFalse(switch.isChecked)
  }

  @After
  fun cleanUp() {
    LocalCloud.get().setDeviceOnline(devId, true)
    LocalCloud.get().reportDps(devId, """{"ipc_receiver_disturb":false}""")
    LocalTimers.get().list(devId, "ipc_receiver_disturb").forEach { LocalTimers.get().delete(devId, it.timerId.toLong()) }
  }

  private fun clickRow(activity: Activity, title: String) {
    var view: View? = findView(activity.window.decorView) { it is TextView && it.text.toString() == title && it.isShown }
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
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
