package com.calverex.netdiagnosis.panel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.LocalDeviceLogs
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A device's page asks the running app's diagnosis service for the device's
 * network check; the check page runs against this machine's cloud. The plug is on no local
 * network of this phone while the cloud's host answers, so the page ends with the one row that
 * says so and the failed state.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkCheckJobTest {

  /** Opens the device's network check from the running app's diagnosis service and waits for its result. */
  private fun openCheckResult(): NetworkCheckActivity {
    val main = MainScreen.start()
    val service = MicroContext.findServiceByInterface<NetDiagnosisService>(NetDiagnosisService::class.java.name)
    EntryJobs.startedActivities()
    service.gotoPanelNetDiagnosis(main, DEV_ID)
    AppStart.run(1)
    val started = EntryJobs.startedActivities().last()
    assertEquals(NetworkCheckActivity::class.java.name, started.component?.className)
    assertEquals(DEV_ID, started.getStringExtra("devId"))

    val page = Robolectric.buildActivity(NetworkCheckActivity::class.java, started).setup().get()
    // The check runs on timers and the network against this machine's cloud: wait for its result.
    val result = page.findViewById<View>(R.id.rl_check_result)
    var waited = 0
    while (result.visibility != View.VISIBLE && waited++ < 30) AppStart.run(1)
    return page
  }

  @Test
  fun deviceNetworkCheckReportsDeviceNotOnPhonesNetwork() {
    val page = openCheckResult()
    val result = page.findViewById<View>(R.id.rl_check_result)
    assertEquals(View.VISIBLE, result.visibility)
    assertEquals(page.getString(R.string.thing_dndr_bad), page.findViewById<TextView>(R.id.tv_net_state).text.toString())
    val list = page.findViewById<RecyclerView>(R.id.rv_recycler_net_check)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    assertEquals(1, list.childCount)
    val row = list.getChildAt(0)
    assertEquals(page.getString(R.string.thing_dndr_network_not_around_device),
      row.findViewById<TextView>(R.id.tv_panel_check_net_result_tv).text.toString())
    assertEquals(page.getString(R.string.thing_dndr_network_not_around_device_suggest),
      row.findViewById<TextView>(R.id.tv_check_tips).text.toString())
  }

  /**
   * The check's log upload: the plug can upload its log (its meta says so), so the result shows the
   * upload entry; the app orders the plug over MQTT, the plug sends its log into the cloud, and once
   * the user confirms the page says the log was uploaded.
   */
  @Test
  fun uploadsTheDevicesLogFromTheCheckResult() {
    val page = openCheckResult()
    val upload = page.findViewById<View>(R.id.tv_upload_log)
    var waited = 0
    while (upload.visibility != View.VISIBLE && waited++ < 10) AppStart.run(1)
    assertEquals(View.VISIBLE, upload.visibility)

    upload.performClick()
    AppStart.run(1)
    assertEquals(1, LocalDeviceLogs.get().deviceLogs(DEV_ID).size)
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.uispecs_dialog_confirm).performClick()
    AppStart.run(1)
    assertEquals(page.getString(R.string.log_upload_success),
      ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.uispecs_toast_text).text.toString())
  }

  companion object {
    private const val DEV_ID = "vdevplug0001"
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
