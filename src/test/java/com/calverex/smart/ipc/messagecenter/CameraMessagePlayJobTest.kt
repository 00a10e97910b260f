package com.calverex.smart.ipc.messagecenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import java.io.File
import java.time.Duration
import java.util.TimeZone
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
import org.robolectric.shadows.ShadowToast

/**
 * Alarm messages: the camera's motion alarm comes with the picture and clip the
 * camera uploaded; the camera's message center, opened as the panels open it, lists it; a tap on
 * its media opens the message video screen, which plays the clip once the cloud has had time to
 * store it, and its Download button saves the clip into the phone's download folder; with no cloud storage bought, "to cloud" asks the cloud for
 * its purchase page, which answers that no service is sold.
 */
@RunWith(RobolectricTestRunner::class)
class CameraMessagePlayJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun started(vararg from: Activity): List<Intent> =
    from.flatMap { a -> generateSequence { shadowOf(a).nextStartedActivity }.toList() } +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

  @Test
  fun anAlarmVideoIsListedPlayedAndDownloaded() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val devId = "vdevcam00001"
    LocalCloud.get().reportDps(devId, """{"motion_alarm":true}""")
    // A clip younger than two minutes may still be uploading: the screen would wait for it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))

    UrlRouterUtils.gotoCameraMessageCenter(home, devId, "")
    idle(1)
    val listIntent = started(home).single { it.component?.className == IPCCameraMessageCenterActivity::class.java.name }
    val list = Robolectric.buildActivity(IPCCameraMessageCenterActivity::class.java, listIntent).setup().get()
    idle(2)
    val rv = list.findViewById<RecyclerView>(R.id.camera_more_motion_rv)
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 1920)
    assertEquals(1, rv.adapter!!.itemCount)
    val media = (rv.getChildAt(0) as ViewGroup).getChildAt(1)
    assertEquals(View.VISIBLE, media.visibility)
    media.performClick()
    idle(1)

    val videoIntent = started(list).single { it.component?.className == CameraVideoActivity2::class.java.name }
    assertTrue(videoIntent.getStringExtra("message_media_url")!!.contains("@"))
    val video = Robolectric.buildActivity(CameraVideoActivity2::class.java, videoIntent).setup().get()
    idle(2)
    // Playing: the play/pause button is enabled once the player reports the clip playing.
    assertTrue(video.findViewById<View>(R.id.iv_media_controller).isEnabled)

    val downloads = File(IPCCameraUtils.DOWNLOAD_PATH)
    val before = downloads.listFiles()?.count { it.name.endsWith(".mp4") } ?: 0
    video.findViewById<View>(R.id.album_download).performClick()
    idle(2)
    assertEquals(before + 1, downloads.listFiles()!!.count { it.name.endsWith(".mp4") })

    // The camera has no cloud storage bought: "to cloud" goes to the purchase flow, not to the
    // cloud storage screen, and the cloud answers the service page's
    // config request that no service is sold.
    started(video)
    video.findViewById<View>(R.id.iv_video_to_cloud).performClick()
    idle(1)
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("(CLOUD_STORAGE_NOT_SOLD)"))
    assertTrue(started(video).isEmpty())
  }

  /** The clip's time labels on a phone set to a half-hour time zone: 61 s of a 2:05 clip. */
  @Test
  fun theClipTimesDoNotShiftInAHalfHourTimeZone() {
    val zone = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    try {
      val controller = VideoPlayerController(RuntimeEnvironment.getApplication())
      controller.setPlayProgressTxt(61000, 125000)
      assertEquals("01:01", controller.findViewById<TextView>(R.id.start_time).text.toString())
      assertEquals("02:05", controller.findViewById<TextView>(R.id.end_time).text.toString())
    } finally {
      TimeZone.setDefault(zone)
    }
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
