package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity
import com.calverex.smart.ipc.station.activity.CameraStationStorageManageActivity
import com.calverex.smart.sdk.api.IDevListener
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
import org.robolectric.shadows.ShadowToast

/**
 * The ONVIF pages: the ONVIF page ("camera_onvif") opens the password change from its
 * row; the camera (played here: it keeps the password, "admin" at first, and answers the
 * "onvif_change_pwd" data point) refuses a wrong current password, and the page stays with a
 * "Failed" toast; the right one changes it and the page closes with RESULT_OK. A base station's
 * settings list shows its storage row, which opens the station's storage page.
 */
@RunWith(RobolectricTestRunner::class)
class CameraOnvifStorageJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>, dev: String = DEV): T {
    val app = RuntimeEnvironment.getApplication()
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    assertEquals(dev, intent.getStringExtra("extra_camera_uuid"))
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(1) }
  }

  private fun startWith(device: String): Activity {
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
    LocalCloud.get().addMachineDevice(JSONObject(device), homeId)
    return home
  }

  @Test
  fun theStationsStorageRowOpensItsStoragePage() {
    val home = startWith(STATION)
    UrlRouterUtils.gotoCameraPanelMoreActivity(home, STATION_DEV, 1)
    idle(1)
    val settings = next(home, CameraSettingActivity::class.java, STATION_DEV)
    row(settings, "Memory card").performClick()
    idle(1)
    val started = generateSequence { shadowOf(settings).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    assertTrue(started.toString(), started.any { it.component?.className == CameraStationStorageManageActivity::class.java.name })
  }

  @Test
  fun aWrongPasswordIsRefusedAndTheRightOneChangesIt() {
    val home = startWith(CAMERA)
    var password = "admin"
    ThingHomeSdk.newDeviceInstance(DEV).registerDevListener(object : IDevListener {
      override fun onDpUpdate(devId: String, dpStr: String) {
        val asked = JSONObject(dpStr).optString("8").takeIf { it.contains("old_pwd") }?.let(::JSONObject) ?: return
        val ok = asked.getString("old_pwd") == password
        if (ok) password = asked.getString("new_pwd")
        LocalCloud.get().reportDps(DEV, JSONObject().put("8", JSONObject().put("res", if (ok) "ok" else "failed").put("errcode", if (ok) 0 else 1)).toString())
      }
      override fun onRemoved(devId: String) {}
      override fun onStatusChanged(devId: String, online: Boolean) {}
      override fun onNetworkStatusChanged(devId: String, status: Boolean) {}
      override fun onDevInfoUpdate(devId: String) {}
    })

    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_onvif")
    idle(1)
    val onvif = next(home, CameraOnVifActivity::class.java)
    row(onvif, "Change password").performClick()
    idle(1)
    val page = next(onvif, CameraOnvifChangePwdActivity::class.java)
    val (current, new) = page.findViewById<View>(R.id.input_current_pass_layout) to page.findViewById<View>(R.id.input_new_pass_layout)
    (findView(current) { it is EditText } as EditText).setText("wrong")
    (findView(new) { it is EditText } as EditText).setText("s3cret")
    page.findViewById<View>(R.id.tv_change_pass).performClick()
    idle(2)
    assertEquals("Failed", ShadowToast.getTextOfLatestToast())
    assertFalse(page.isFinishing)

    (findView(current) { it is EditText } as EditText).setText("admin")
    page.findViewById<View>(R.id.tv_change_pass).performClick()
    idle(2)
    assertEquals("s3cret", password)
    assertTrue(page.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    var v: View = findView(activity.window.decorView) { it is TextView && it.text.toString() == title }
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
    private const val DEV = "vdevonvif001"
    private const val CAMERA = """{"devId":"$DEV","name":"ONVIF camera","category":"sp","schema":[
      {"id":7,"code":"onvif_auth_method","type":"obj","mode":"rw","property":{"type":"enum","range":["0","1"]}},
      {"id":8,"code":"onvif_change_pwd","type":"obj","mode":"rw","property":{"type":"string","maxlen":255}}],
      "dps":{"7":"0"}}"""
    private const val STATION_DEV = "vdevstation01"
    private const val STATION = """{"devId":"$STATION_DEV","name":"Base station","category":"sp","schema":[
      {"id":9,"code":"station_storage_type","type":"obj","mode":"ro","property":{"type":"value","min":0,"max":3,"step":1}}],
      "dps":{"9":1}}"""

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
