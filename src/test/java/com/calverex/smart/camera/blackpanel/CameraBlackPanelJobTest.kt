package com.calverex.smart.camera.blackpanel

import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.blackpanel.activity.CameraPanelActivity
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.UiInfo
import org.json.JSONObject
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
 * The black panel: a camera of the home whose product's panel is "commonCamera2", opened
 * as the home list opens a device, goes through the device-type check to the "camera_panel_2"
 * route and the black camera panel, which connects to the camera and shows its live video (the
 * loading box leaves); its menu's Playback row opens the camera's memory-card playback.
 */
@RunWith(RobolectricTestRunner::class)
class CameraBlackPanelJobTest {

  @Test
  fun aCommonCamera2OpensTheBlackPanelWithItsLiveVideoAndPlayback() {
    SharedPreferencesUtil::class.java.getDeclaredField("cameraSp").apply { isAccessible = true }.set(null, null)
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    // A camera like the demo one (its data points), of a product whose panel is "commonCamera2".
    val schema = ThingHomeSdk.getDataInstance().getDeviceBean("vdevcam00001")!!.schema
    val devId = "vdevcam00043"
    val device = JSONObject().put("devId", devId).put("name", "Porch camera").put("productId", "ipc0043")
      .put("category", "sp").put("online", true).put("schema", schema)
    val camera = LocalCloud.get().addMachineDevice(device, homeId)
    camera.productBean.uiInfo = UiInfo().apply { type = "NA"; name = "commonCamera2" }

    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    val panelIntent = startedActivity(home, CameraPanelActivity::class.java.name)
    assertEquals(devId, panelIntent.getStringExtra("extra_camera_uuid"))

    val panel = Robolectric.buildActivity(CameraPanelActivity::class.java, panelIntent).setup().get()
    val p2p = ThingIPCSdk.getCameraInstance().createCameraP2P(devId)
    assertTrue(until(3.0) { p2p.isConnecting && panel.findViewById<View>(R.id.camera_loading_img).visibility == View.GONE })
    assertTrue("Porch camera" in AppStart.screenTexts(panel.window.decorView))

    // More > Playback opens the camera's memory-card playback.
    shadowOf(panel).clickMenuItem(R.id.action_qrcode)
    assertTrue(until(1.0) { windowView(app.getString(R.string.ipc_panel_playback)) != null })
    windowView(app.getString(R.string.ipc_panel_playback))!!.performClick()
    val playbackIntent = startedActivity(panel, CameraPlayBackPanelActivity::class.java.name)
    assertEquals(devId, playbackIntent.getStringExtra("extra_camera_uuid"))
  }

  private fun startedActivity(from: android.app.Activity, className: String): Intent {
    val app = RuntimeEnvironment.getApplication()
    var found: Intent? = null
    until(3.0) {
      found = (generateSequence { shadowOf(from).nextStartedActivity } + generateSequence { shadowOf(app).nextStartedActivity })
        .firstOrNull { it.component?.className == className }
      found != null
    }
    return found ?: error("$className was not started")
  }

  /** The shown text view, in any window (the panel's or its menu's), that reads [text]. */
  private fun windowView(text: String): View? {
    val windows = WindowManagerGlobal.getInstance()
    return windows.viewRootNames.map { windows.getRootView(it) }.firstNotNullOfOrNull { find(it, text) }
  }

  private fun find(view: View, text: String): View? {
    if (view is TextView && view.text.toString() == text && view.isShown) return view
    if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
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
