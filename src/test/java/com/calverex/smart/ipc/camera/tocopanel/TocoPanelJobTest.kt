package com.calverex.smart.ipc.camera.tocopanel

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.ui.old.R
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.UiInfo
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/**
 * Panels by device type: a TOSEE camera of the home, opened as the home list
 * opens a device, goes through the device-type check to the "toco_camera_panel" route and the
 * TOCO panel, which shows the camera's name and the notice that the camera is not supported here.
 */
@RunWith(RobolectricTestRunner::class)
class TocoPanelJobTest {

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  @Test
  fun theTocoCameraOpensItsPanelFromTheHome() {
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
    // A TOSEE camera (its product's panel is "TOSEECamera") joins the home.
    val camera = LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"toco1","name":"Garage camera","productId":"toco0001","category":"sp"}"""), homeId)
    camera.productBean.uiInfo = UiInfo().apply { type = "NA"; name = "TOSEECamera" }

    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, "toco1")
    idle(1)
    val panelIntent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == TOCOCameraPanelActivity::class.java.name }
    assertEquals("toco1", panelIntent.getStringExtra("extra_camera_uuid"))

    val panel = Robolectric.buildActivity(TOCOCameraPanelActivity::class.java, panelIntent).setup().get()
    idle(1)
    assertTrue("Garage camera" in AppStart.screenTexts(panel.window.decorView))
    val notice = ShadowDialog.getLatestDialog()
    assertTrue(notice.isShowing)
    assertTrue(app.getString(R.string.ipc_toco_unsupport_dig_title) in AppStart.screenTexts(notice.window!!.decorView))
  }

  /** The camera removed while its panel waits behind another screen: back on the panel, the title is emptied. */
  @Test
  fun backOnThePanelOfARemovedCameraTheTitleIsEmptied() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    val camera = LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"toco2","name":"Porch camera","productId":"toco0001","category":"sp"}"""), homeId)
    camera.productBean.uiInfo = UiInfo().apply { type = "NA"; name = "TOSEECamera" }
    val controller = Robolectric.buildActivity(TOCOCameraPanelActivity::class.java,
      android.content.Intent(app, TOCOCameraPanelActivity::class.java).putExtra("extra_camera_uuid", "toco2")).setup()
    idle(1)
    assertTrue("Porch camera" in AppStart.screenTexts(controller.get().window.decorView))

    controller.pause().stop()
    ThingHomeSdk.newDeviceInstance("toco2").removeDevice(object : com.calverex.smart.sdk.api.IResultCallback {
      override fun onSuccess() {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    idle(1)
    controller.restart()
    idle(1)
    assertTrue("Porch camera" !in AppStart.screenTexts(controller.get().window.decorView))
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
