package com.calverex.smart.camera.floatwindow

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.floatwindow.pip.CameraFloatView
import com.calverex.smart.camera.floatwindow.view.FloatLayout
import com.calverex.smart.camera.middleware.p2p.LocalCameraP2P
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import android.view.WindowManager

/**
 * Float window: the service the service table names opens the camera's live
 * video in a float window once the overlay permission is there (without it, it asks), and the
 * window's close button ends the preview.
 */
@RunWith(RobolectricTestRunner::class)
class CameraFloatWindowJobTest {

  @Test
  fun theLiveVideoPlaysInTheFloatWindowUntilClosed() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val service = MicroServiceManager.getInstance()
      .findServiceByInterface<AbsCameraFloatWindowService>(AbsCameraFloatWindowService::class.java.name)
    val results = mutableListOf<Boolean>()
    service.openFloatWindow(home, "vdevcam00001") { results += it }
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

    ShadowSettings.setCanDrawOverlays(true)
    service.openFloatWindow(home, "vdevcam00001") { results += it }
    assertEquals(listOf(false, true), results)
    assertTrue(service.isPlayInFloatWindow("vdevcam00001"))
    val window = Shadow.extract<ShadowWindowManagerImpl>(home.application.getSystemService(WindowManager::class.java)).views.filterIsInstance<FloatLayout>().single()
    val p2p = ThingIPCSdk.getCameraInstance().createCameraP2P("vdevcam00001") as LocalCameraP2P
    assertTrue(p2p.isPreviewing)

    (window.getChildAt(0) as CameraFloatView).findViewById<android.view.View>(R.id.view_float_close).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(service.isPlayInFloatWindow("vdevcam00001"))
    assertFalse(p2p.isPreviewing)
  }

  @Test
  fun theWindowOpensWhenNoCallbackIsGiven() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val service = MicroServiceManager.getInstance()
      .findServiceByInterface<AbsCameraFloatWindowService>(AbsCameraFloatWindowService::class.java.name)
    ShadowSettings.setCanDrawOverlays(true)
    service.openFloatWindow(home, "vdevcam00001", null)
    assertTrue(service.isPlayInFloatWindow("vdevcam00001"))

    val window = Shadow.extract<ShadowWindowManagerImpl>(home.application.getSystemService(WindowManager::class.java)).views.filterIsInstance<FloatLayout>().single()
    (window.getChildAt(0) as CameraFloatView).findViewById<android.view.View>(R.id.view_float_close).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(service.isPlayInFloatWindow("vdevcam00001"))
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
