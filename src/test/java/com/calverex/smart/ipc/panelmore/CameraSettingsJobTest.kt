package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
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
 * New settings: a camera whose stored panel configuration asks for the new
 * settings opens them from the camera panel's settings button; the list shows the rows of the
 * camera's functions, and the night vision mode row opens that page for the camera.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun started(vararg from: Activity): List<Intent> {
    val app = RuntimeEnvironment.getApplication()
    return from.flatMap { a -> generateSequence { shadowOf(a).nextStartedActivity }.toList() } +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
  }

  @Test
  fun theNewSettingsListTheCamerasRowsAndOpenItsNightVisionMode() {
    val devId = "vdevcam00001"
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    // The camera's panel configuration, as the cloud last gave it: the new settings ("1").
    SharedPreferencesUtil(app, devId).putStringValue("panelVersion", "1")

    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val panelIntent = started(home).single { it.component?.className == ThingCameraPanelActivity::class.java.name }
    val panel = Robolectric.buildActivity(ThingCameraPanelActivity::class.java, panelIntent).setup().get()
    idle(1)

    val toolbar = findView(panel.window.decorView) { it is Toolbar } as Toolbar
    toolbar.menu.performIdentifierAction(com.calverex.smart.camera.ui.old.R.id.action_camera_settings, 0)
    idle(1)
    val settingIntent = started(panel).single { it.component?.className == CameraSettingActivity::class.java.name }
    assertEquals(devId, settingIntent.getStringExtra("extra_camera_uuid"))
    val settings = Robolectric.buildActivity(CameraSettingActivity::class.java, settingIntent).setup().get()
    idle(1)
    val texts = AppStart.screenTexts(settings.window.decorView)
    assertTrue(texts.toString(), "Night vision mode" in texts)
    assertTrue(texts.toString(), "Memory card" in texts)

    (findText(settings.window.decorView, "Night vision mode")!!.parent.parent as View).performClick()
    idle(1)
    val modeIntent = started(settings).single { it.component?.className == CameraNightVisionModeActivity::class.java.name }
    assertEquals(devId, modeIntent.getStringExtra("extra_camera_uuid"))
  }

  private fun findText(view: View, text: String): TextView? =
    findView(view) { it is TextView && it.text.toString() == text && it.isShown } as TextView?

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
