package com.calverex.smart.ipc.camera.multi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The camera business service (AbsCameraBizService, from the service table): an alarm
 * video's cloud button asks the camera's cloud storage for its service page, which this machine's
 * cloud answers as not sold; while the multi-camera screen is in front the camera engine's log is
 * held back, and it writes again once the screen leaves the front.
 */
@RunWith(RobolectricTestRunner::class)
class CameraBizServiceJobTest {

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

  private fun engineLogShows(line: String): Boolean {
    ThingIPCSdk.getCameraInstance().builderInstance.iLog.i("BizServiceTest", line)
    return ShadowLog.getLogsForTag("BizServiceTest").any { it.msg == line }
  }

  private fun started(vararg from: Activity): List<Intent> =
    from.flatMap { a -> generateSequence { shadowOf(a).nextStartedActivity }.toList() } +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

  private fun launchLoggedIn(): Activity {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    return AppStart.launch("", seconds = 5)
  }

  @Test
  fun anAlarmVideosCloudButtonAsksTheCloudStorageForItsServicePage() {
    val home = launchLoggedIn()
    val devId = "vdevcam00001"
    LocalCloud.get().reportDps(devId, """{"motion_alarm":true}""")
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
    UrlRouterUtils.gotoCameraMessageCenter(home, devId, "")
    idle(1)
    val listIntent = started(home).single { it.component?.className == IPCCameraMessageCenterActivity::class.java.name }
    val list = Robolectric.buildActivity(IPCCameraMessageCenterActivity::class.java, listIntent).setup().get()
    idle(2)
    val rv = list.findViewById<RecyclerView>(R.id.camera_more_motion_rv)
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 1920)
    (rv.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
    idle(1)
    val videoIntent = started(list).single { it.component?.className == CameraVideoActivity2::class.java.name }
    val video = Robolectric.buildActivity(CameraVideoActivity2::class.java, videoIntent).setup().get()
    idle(2)

    video.findViewById<View>(R.id.iv_video_to_cloud).performClick()
    idle(1)
    assertEquals("${video.getString(R.string.fail)}(CLOUD_STORAGE_NOT_SOLD)", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun theMultiCameraScreenHoldsBackTheEngineLogWhileInFront() {
    val app = RuntimeEnvironment.getApplication()
    val home = launchLoggedIn()
    UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_multi_control", Bundle().apply { putString("extra_camera_uuid", "vdevcam00001") }))
    idle(1)
    val intent: Intent = (generateSequence { shadowOf(home).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList())
      .single { it.component?.className == CameraMultiActivity::class.java.name }

    val screen = Robolectric.buildActivity(CameraMultiActivity::class.java, intent).setup()
    idle(1)
    assertFalse(engineLogShows("while in front"))
    screen.pause()
    assertTrue(engineLogShows("after leaving"))
    screen.stop().destroy()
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
