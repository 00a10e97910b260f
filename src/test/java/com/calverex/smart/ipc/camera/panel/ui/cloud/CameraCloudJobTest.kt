package com.calverex.smart.ipc.camera.panel.ui.cloud

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.uiview.loading.LoadingImageView
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalCloudStorage
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Cloud storage: the demo camera with a bought cloud storage service raises a
 * motion alarm, whose clip the cloud keeps; the cloud-storage screen, opened with the extras the
 * "camera_cloud_panel" route carries, lists today among the days with cloud videos, lists the
 * alarm's clip as the day's event and plays it; a tap on the event plays it again; deleting the
 * day (confirmed) removes the clip from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class CameraCloudJobTest {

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

  private fun RecyclerView.laidOut(): RecyclerView = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
  }

  @Test
  fun theCloudScreenListsTodaysClipAndPlaysIt() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    LocalCloudStorage.subscribe(devId)
    LocalCloud.get().reportDps(devId, """{"motion_alarm":true}""")
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))

    // The extras of UrlRouterUtils.gotoCameraCloudStorageActivity (newest video: -1).
    val intent = Intent(home, CameraCloudActivity::class.java)
      .putExtra("extra_camera_uuid", devId).putExtra("devId", devId)
      .putExtra("extra_position", -1).putExtra("extra_from_message", false)
    val screen = Robolectric.buildActivity(CameraCloudActivity::class.java, intent).setup().get()
    idle(3)

    val days = screen.findViewById<RecyclerView>(R.id.rv_day_list).laidOut()
    val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
    assertEquals(today, (days.getChildAt(days.childCount - 1) as TextView).text.toString())

    val events = screen.findViewById<RecyclerView>(R.id.rv_cloud_record_list).laidOut()
    assertEquals(1, events.adapter!!.itemCount)
    val loading = screen.findViewById<LoadingImageView>(R.id.camera_cloud_loading_img)
    assertEquals("the clip plays", 2, loading.state)

    events.getChildAt(0).performClick()
    idle(2)
    assertEquals(2, loading.state)
    assertTrue(events.getChildAt(0).isSelected)

    // Delete: the menu's second choice deletes the day, once confirmed.
    screen.findViewById<View>(R.id.iv_cloud_delete).performClick()
    idle(1)
    fun View.list(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
    ShadowDialog.getLatestDialog().window!!.decorView.list()!!.performItemClick(null, 1, 1)
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(3)
    assertEquals(screen.getString(R.string.ipc_cloud_delete_success), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
    assertTrue(LocalCloudStorage.clips(devId, 0, Long.MAX_VALUE / 2).isEmpty())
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
