package com.calverex.smart.ipc.camera.panel.ui.playback

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.middleware.p2p.LocalCameraP2P
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.R
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Playback by date: the demo camera's card holds two clips of today; the
 * memory-card playback screen, opened with the extras the "camera_playback_panel" route carries,
 * lists today among the recorded days of the month and plays the day's first slice; a jump on the
 * time line plays the second slice from there; deleting the day (confirmed) empties the card's day.
 */
@RunWith(RobolectricTestRunner::class)
class CameraPlaybackJobTest {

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
  fun thePlaybackScreenPlaysSeeksAndDeletesTheDay() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    val today = LocalDate.now()
    val dayKey = String.format("%d%02d%02d", today.year, today.monthValue, today.dayOfMonth)
    val startOfDay = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
    // The card holds only this test's clips of today.
    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId) as LocalCameraP2P
    camera.connect(devId, null)
    camera.deletePlaybackDataByDay(dayKey, null, null)
    camera.disconnect(null)
    LocalCameraP2P.storeClip(devId, startOfDay + 3600, startOfDay + 3660)
    LocalCameraP2P.storeClip(devId, startOfDay + 7200, startOfDay + 7260)

    // The extras of UrlRouterUtils.gotoCameraPlaybackActivity(context, devId).
    val intent = Intent(home, CameraPlayBackPanelActivity::class.java)
      .putExtra("extra_camera_uuid", devId).putExtra("devId", devId)
    val screen = Robolectric.buildActivity(CameraPlayBackPanelActivity::class.java, intent).setup().get()
    idle(3)

    val days = screen.findViewById<RecyclerView>(R.id.rv_day_list)
    days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
    days.layout(0, 0, 1080, 150)
    val shown = (0 until days.childCount).map { days.getChildAt(it).findViewById<TextView>(R.id.tv_day).text.toString() }
    assertTrue(shown.toString(), String.format("%02d.%02d", today.monthValue, today.dayOfMonth) in shown)
    assertTrue(camera.isPlayingBack)
    assertEquals(startOfDay + 3600, camera.playTime)

    // A jump of 3630 s from the first slice's start lands in the second slice.
    screen.findViewById<PlayBackTimebarView>(R.id.ctv_playback).quickJumpTime(false, 3630)
    idle(2)
    assertEquals(startOfDay + 7230, camera.playTime)

    screen.findViewById<View>(R.id.iv_cloud_delete).performClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(3)
    var slices = ""
    camera.queryRecordTimeSliceByDay(today.year, today.monthValue, today.dayOfMonth, object :
      com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack {
      override fun onSuccess(sessionId: Int, requestId: Int, data: String) { slices = data }
      override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = error("query failed: $errCode")
    })
    assertTrue(slices, slices.contains("\"count\":0"))
    assertTrue(AppStart.screenTexts(screen.window.decorView).toString(),
      screen.getString(R.string.ipc_playback_no_records_today) in AppStart.screenTexts(screen.window.decorView))
  }

  /** Paused, the play controls show; resumed, they fade out three seconds later. */
  @Test
  fun thePlayControlsFadeOutAfterResuming() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    val today = LocalDate.now()
    val dayKey = String.format("%d%02d%02d", today.year, today.monthValue, today.dayOfMonth)
    val startOfDay = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
    val camera = ThingIPCSdk.getCameraInstance().createCameraP2P(devId) as LocalCameraP2P
    camera.connect(devId, null)
    camera.deletePlaybackDataByDay(dayKey, null, null)
    camera.disconnect(null)
    LocalCameraP2P.storeClip(devId, startOfDay + 3600, startOfDay + 3660)
    val intent = Intent(home, CameraPlayBackPanelActivity::class.java)
      .putExtra("extra_camera_uuid", devId).putExtra("devId", devId)
    val screen = Robolectric.buildActivity(CameraPlayBackPanelActivity::class.java, intent).setup().get()
    // Past the hide that the start of playback schedules.
    idle(5)
    assertTrue(camera.isPlayingBack)

    val controls = listOf<View>(screen.portraitQuickView, screen.portraitPlayOnlyBtn)
    screen.portraitPlayOnlyBtn.performClick()
    idle(1)
    assertTrue(controls.any { it.visibility == View.VISIBLE })
    screen.portraitPlayOnlyBtn.performClick()
    var fading = false
    repeat(45) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      fading = fading || controls.any { it.visibility == View.VISIBLE && it.alpha > 0f && it.alpha < 1f }
    }
    assertTrue("the controls vanished without fading", fading)
    controls.forEach { assertEquals(View.GONE, it.visibility) }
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
