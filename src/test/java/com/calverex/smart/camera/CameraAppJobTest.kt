package com.calverex.smart.camera

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.p2p.api.LocalP2P
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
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
 * The camera module's app: the login event of the started app reaches CameraApp
 * through the module table, which starts the P2P engine for the user and the connect optimiser; a camera's device panel
 * opening in the mini-program container has its camera connected ahead through the simple camera's
 * queue, a failed open lets the connection go, and the camera's live page still opens and connects.
 */
@RunWith(RobolectricTestRunner::class)
class CameraAppJobTest {

  @Test
  fun theStartRunsTheCameraModuleWhoseOptimiserConnectsACameraAhead() {
    SharedPreferencesUtil::class.java.getDeclaredField("cameraSp").apply { isAccessible = true }.set(null, null)
    val app = RuntimeEnvironment.getApplication()
    var uid = ""
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) { uid = user!!.uid }
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    // As the app's login ends, the module table's login event.
    BizBundleInitializer.onLogin()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(uid, LocalP2P.INSTANCE.config)

    val devId = "vdevcam00001"
    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId)
    assertFalse(camera.isConnecting)
    val lifeCycle = MiniAppLifeCycleListenerManager.getInstance()
    lifeCycle.willOpenMiniApp("cameraPanel", Bundle().apply { putString("deviceId", devId); putInt("devType", 3) })
    assertTrue(until(3.0) { camera.isConnecting })
    lifeCycle.didOpenMiniAppFail("cameraPanel", Bundle().apply { putString("devId", devId) }, "-1", "failed")
    assertTrue(until(3.0) { !camera.isConnecting })

    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    var panelIntent: android.content.Intent? = null
    until(2.0) {
      panelIntent = (generateSequence { shadowOf(home).nextStartedActivity } + generateSequence { shadowOf(app).nextStartedActivity })
        .firstOrNull { it.component?.className == ThingCameraPanelActivity::class.java.name }
      panelIntent != null
    }
    val panel: Activity = Robolectric.buildActivity(ThingCameraPanelActivity::class.java, panelIntent).setup().get()
    assertTrue(until(3.0) { camera.isConnecting && panel.findViewById<View>(R.id.lv_video_loading).visibility == View.GONE })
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
