package com.calverex.smart.ipc.presetpoint

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointActivity
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity
import java.time.Duration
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
 * Preset points: the route camera_preset_point lists the camera's preset
 * points (its "ipc_preset_set" values); a tap opens that point's preview.
 */
@RunWith(RobolectricTestRunner::class)
class CameraPresetPointJobTest {

  private fun idle() = repeat(10) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  @Test
  fun thePointsAreListedAndATapOpensItsPreview() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoCameraPresetPointActivity(home, "vdevcam00001")
    idle()
    val intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == CameraPresetPointActivity::class.java.name }
    val screen = Robolectric.buildActivity(CameraPresetPointActivity::class.java, intent).setup().get()
    idle()
    val list = screen.findViewById<RecyclerView>(R.id.rv_preset_point_list)
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    val rows = (0 until list.childCount).map { list.getChildAt(it) }
    assertEquals(listOf("1", "2", "3"), rows.map { it.findViewById<TextView>(android.R.id.text1).text.toString() })

    rows[1].performClick()
    val preview = shadowOf(screen).nextStartedActivity
    assertEquals(CameraPresetPointPreviewActivity::class.java.name, preview.component?.className)
    assertEquals("2", preview.getStringExtra("point"))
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
