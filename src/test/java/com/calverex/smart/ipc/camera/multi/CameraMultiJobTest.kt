package com.calverex.smart.ipc.camera.multi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivityHD
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Multi-camera grid (and the home's multi-camera entry): the home's camera button
 * routes "camera_multi_control" with the home's first camera; the multi-camera screen lists the
 * home's cameras in its grid and the focused camera connects and previews.
 */
@RunWith(RobolectricTestRunner::class)
class CameraMultiJobTest {

  @Before
  fun dropTheCameraStoreOfEarlierTests() {
    SharedPreferencesUtil::class.java.getDeclaredField("cameraSp").apply { isAccessible = true }.set(null, null)
  }

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  @Test
  fun theHomesCamerasShowInTheGridAndTheFocusedOnePreviews() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)

    // As the home's camera button opens the panel (MainContainer: the first camera of the home).
    val devId = "vdevcam00001"
    UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_multi_control", Bundle().apply { putString("extra_camera_uuid", devId) }))
    idle(1)
    val intent: Intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == CameraMultiActivity::class.java.name }

    val screen: Activity = Robolectric.buildActivity(CameraMultiActivity::class.java, intent).setup().get()
    idle(2)
    val cells = CameraCacheManager.getInstance().cameraViewMap
    val shown = cells.keys.map { it.deviceBean.devId }
    assertTrue(shown.toString(), devId in shown)
    assertEquals(devId, CameraCacheManager.getInstance().focusCameraBean.deviceBean.devId)
    // Connected and previewing: status 12, the picture is shown.
    assertTrue(ThingIPCSdk.getCameraInstance().createCameraP2P(devId).isConnecting)
    assertEquals(12, cells.entries.single { it.key.deviceBean.devId == devId }.value.status)
    screen.finish()
  }

  /** On a tablet the same route opens the large-screen grid, which lists the home's camera. */
  @Test
  @Config(qualifiers = "w800dp-h1280dp-xhdpi")
  fun onATabletTheRouteOpensTheLargeScreenGrid() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_multi_control", Bundle().apply { putString("extra_camera_uuid", devId) }))
    idle(1)
    val intent: Intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == CameraMultiActivityHD::class.java.name }
    val screen: Activity = Robolectric.buildActivity(CameraMultiActivityHD::class.java, intent).setup().get()
    idle(2)
    assertTrue(devId in CameraCacheManager.getInstance().cameraViewMap.keys.map { it.deviceBean.devId })
    screen.finish()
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
