package com.calverex.smart.ipc.ap

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.Context
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.ap.activity.CameraAPActivity
import com.calverex.smart.ipc.camera.ui.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The camera's AP mode screen (route camera_ap_panel). Turning the hotspot on
 * asks first, then sends the camera its hotspot name and password and switches the hotspot on; the
 * button then leads to the phone's Wi-Fi settings, and the phone joining the hotspot closes the
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class CameraAPJobTest {

  private val devId = "vdevcam00001"

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun openApMode(): Activity {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoCameraApPanel(home, devId, 1)
    idle(1)
    val started = generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == CameraAPActivity::class.java.name }
    val screen = Robolectric.buildActivity(CameraAPActivity::class.java, intent).setup().get()
    idle(1)
    return screen
  }

  private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

  @Test
  fun theHotspotIsTurnedOnAndThePhoneJoinsIt() {
    val screen = openApMode()
    assertEquals("Camera-AP-00001", text(screen, R.id.txt_ssid))
    assertEquals("Turn on the hotspot", text(screen, R.id.camera_ap_action))

    screen.findViewById<EditText>(R.id.camera_ap_password_et).setText("cam12345")
    screen.findViewById<TextView>(R.id.camera_ap_action).performClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(2)
    val dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps
    assertEquals(true, dps["112"])
    assertEquals("cam12345", org.json.JSONObject(dps["114"] as String).getString("pwd"))
    assertEquals("The hotspot is on", text(screen, R.id.camera_txt_ap_online))
    assertTrue(text(screen, R.id.camera_txt_ap_online_hint).contains("Camera-AP-00001"))

    screen.findViewById<TextView>(R.id.camera_ap_action).performClick()
    assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)

    // The phone joins the camera's hotspot.
    val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
    val info = WifiInfo.Builder().setSsid("Camera-AP-00001".toByteArray()).build()
    shadowOf(wifi).setConnectionInfo(info)
    val joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)
    screen.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, joined))
    idle(1)
    assertTrue(screen.isFinishing)
  }

  /** An offline camera can't change its hotspot: the screen says so and Back leaves it. */
  @Test
  fun anOfflineCameraSaysSo() {
    LocalCloud.get().setDeviceOnline(devId, false)
    val screen = openApMode()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("The camera is offline", shadowOf(dialog).title.toString())
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(1)
    assertTrue(screen.isFinishing)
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
