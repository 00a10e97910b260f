package com.calverex.smart.ipc.panelmore

import android.app.Activity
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
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On a dashcam-like camera: the parking mode page's rows ("camera_park_mode") open
 * the recording method, collision sensitivity and movement sensitivity choices, and the collision
 * alert's sensitivity row ("camera_collision_alert") its levels; each choice sets its data point.
 */
@RunWith(RobolectricTestRunner::class)
class CameraParkingPagesJobTest {

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    assertEquals(DEV, intent.getStringExtra("extra_camera_uuid"))
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(1) }
  }

  /** Opens [rowTitle]'s page from [page], chooses [choice] there and answers the data point [dp]. */
  private fun choose(page: Activity, rowTitle: String, type: Class<out Activity>, choice: String, dp: String): Any? {
    row(page, rowTitle).performClick()
    idle(1)
    row(next(page, type), choice).performClick()
    idle(2)
    return ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps[dp]
  }

  @Test
  fun eachParkingAndCollisionChoiceSetsItsDataPoint() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
        LocalCloud.get().addMachineDevice(JSONObject(CAMERA), homeBeans!!.first().homeId)
      }
      override fun onError(errorCode: String?, error: String?) = error(error.toString())
    })

    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_park_mode")
    idle(1)
    val parking = next(home, CameraParkingModeActivity::class.java)
    assertEquals("2", choose(parking, "Recording method", CameraParkingRecordModeActivity::class.java, "Continuous recording", "11"))
    assertEquals("2", choose(parking, "Collision sensitivity", CameraParkingSensitiveActivity::class.java, "High", "12"))
    assertEquals("1", choose(parking, "Movement sensitivity", CameraCVSensitiveActivity::class.java, "Low", "13"))

    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_collision_alert")
    idle(1)
    val collision = next(home, CameraCollisionAlertActivity::class.java)
    assertEquals("0", choose(collision, "Alarm sensitivity", CameraCollisionSensitiveActivity::class.java, "Low", "15"))
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    val inList = { t: View -> generateSequence(t.parent) { it.parent }.any { it is RecyclerView } }
    var v: View = findView(activity.window.decorView) { it is TextView && it.text.toString() == title && inList(it) }
      ?: error("no \"$title\" in ${AppStart.screenTexts(activity.window.decorView)}")
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
  }

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    return null
  }

  companion object {
    private const val DEV = "vdevdashcam02"
    private const val ENUM = """"type":"obj","mode":"rw","property":{"type":"enum","range""""
    private const val CAMERA = """{"devId":"$DEV","name":"Dash camera","category":"sp","schema":[
      {"id":10,"code":"ipc_parking_switch","type":"obj","mode":"rw","property":{"type":"bool"}},
      {"id":11,"code":"ipc_parking_record_mode",$ENUM:["1","2"]}},
      {"id":12,"code":"ipc_parking_sensitive",$ENUM:["0","1","2"]}},
      {"id":13,"code":"ipc_cv_sensitive",$ENUM:["1","2","3"]}},
      {"id":14,"code":"collision_alarm","type":"obj","mode":"rw","property":{"type":"bool"}},
      {"id":15,"code":"collision_sensitive",$ENUM:["0","1","2"]}}],
      "dps":{"10":true,"11":"1","12":"1","13":"2","14":true,"15":"1"}}"""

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
