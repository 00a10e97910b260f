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
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity
import com.calverex.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity
import com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity
import java.time.Duration
import org.json.JSONObject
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

/**
 * The camera's own setting pages, on a dashcam-like camera added to the demo home: the
 * settings list's PIR row opens the PIR page ("camera_pir"), whose levels set "pir_switch"; the
 * collision alert page ("camera_collision_alert") shows its sensitivity row once its switch is on;
 * the display adjustment ("camera_display_adjust") shows the brightness slider, which sets
 * "image_brightness".
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingPagesJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun startWithCamera(): Activity {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = error(error.toString())
    })
    LocalCloud.get().addMachineDevice(JSONObject(CAMERA), homeId)
    return home
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val app = RuntimeEnvironment.getApplication()
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    assertEquals(DEV, intent.getStringExtra("extra_camera_uuid"))
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(1) }
  }

  @Test
  fun thePirRowOpensThePirPageWhoseLevelSetsTheCamerasPir() {
    val home = startWithCamera()
    UrlRouterUtils.gotoCameraPanelMoreActivity(home, DEV, 1)
    idle(1)
    val settings = next(home, CameraSettingActivity::class.java)
    row(settings, "PIR").performClick()
    idle(1)
    val pir = next(settings, CameraPIRActivity::class.java)
    assertTrue(AppStart.screenTexts(pir.window.decorView).containsAll(listOf("Off", "Low", "High")))

    row(pir, "Low").performClick()
    idle(2)
    assertEquals("1", ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps["3"])
  }

  @Test
  fun turningTheCollisionAlertOnShowsItsSensitivity() {
    val home = startWithCamera()
    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_collision_alert")
    idle(1)
    val page = next(home, CameraCollisionAlertActivity::class.java)
    assertFalse(AppStart.screenTexts(page.window.decorView).toString(), findText(page, "Alarm sensitivity") != null)

    (findView(row(page, "Collision alert")) { it is android.widget.CompoundButton } ?: row(page, "Collision alert")).performClick()
    idle(2)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps["4"])
    assertTrue(AppStart.screenTexts(page.window.decorView).toString(), findText(page, "Alarm sensitivity") != null)
  }

  @Test
  fun theBrightnessSliderSetsTheCamerasBrightness() {
    val home = startWithCamera()
    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_display_adjust")
    idle(1)
    val page = next(home, CameraDisplayAdjustActivity::class.java)
    assertTrue(findText(page, "50%")!!.isShown && findText(page, "Contrast") == null)

    val bar = findView(page.window.decorView) { it is android.widget.SeekBar && it.isShown } as android.widget.SeekBar
    bar.progress = 70
    shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    idle(2)
    assertEquals("70", ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps["6"].toString())
    assertTrue(findText(page, "70%") != null)
  }

  private fun findText(activity: Activity, title: String): View? =
    findView(activity.window.decorView) { it is TextView && it.text.toString() == title }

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
    private const val DEV = "vdevdashcam01"
    private const val CAMERA = """{"devId":"$DEV","name":"Dash camera","category":"sp","schema":[
      {"id":3,"code":"pir_switch","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2","3"]}},
      {"id":4,"code":"collision_alarm","type":"obj","mode":"rw","property":{"type":"bool"}},
      {"id":5,"code":"collision_sensitive","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1","2"]}},
      {"id":6,"code":"image_brightness","type":"obj","mode":"rw","property":{"type":"value","min":0,"max":100,"step":1}}],
      "dps":{"3":"0","4":false,"5":"1","6":50}}"""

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
