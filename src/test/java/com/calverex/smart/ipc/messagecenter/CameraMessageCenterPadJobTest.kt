package com.calverex.smart.ipc.messagecenter

import android.os.Bundle
import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivityHD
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
 * On a tablet (the app's start puts the camera screens in pad style): the camera's
 * message route opens the large-screen message center, which lists the camera's motion alarm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
class CameraMessageCenterPadJobTest {

  @Before
  fun dropTheCameraStoreOfEarlierTests() {
    SharedPreferencesUtil::class.java.getDeclaredField("cameraSp").apply { isAccessible = true }.set(null, null)
  }

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun start() = run {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    AppStart.launch("", seconds = 5)
  }

  private fun startedFrom(home: android.app.Activity) =
    generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

  @Test
  fun theMessageRouteOpensTheLargeScreenMessageCenter() {
    val home = start()
    LocalCloud.get().reportDps("vdevcam00001", """{"motion_alarm":true}""")
    UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_message_panel", Bundle().apply { putString("extra_camera_uuid", "vdevcam00001") }))
    idle(1)
    val intent = startedFrom(home).single { it.component?.className == IPCCameraMessageCenterActivityHD::class.java.name }
    val page = Robolectric.buildActivity(IPCCameraMessageCenterActivityHD::class.java, intent).setup().get()
    idle(1)
    // The camera's motion alarm of today is listed.
    assertEquals(1, page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.camera_more_motion_rv).adapter!!.itemCount)
    LocalCloud.get().reportDps("vdevcam00001", """{"motion_alarm":false}""")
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
