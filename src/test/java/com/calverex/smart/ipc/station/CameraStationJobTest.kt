package com.calverex.smart.ipc.station

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.station.activity.CameraStationActivity
import com.calverex.smart.ipc.station.activity.CameraStationDeviceStorageDetailActivity
import com.calverex.smart.ipc.station.activity.CameraStationStorageManageActivity
import java.time.Duration
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Base station: the route ipc_base_station lists the NVR station's sub-cameras
 * (sorted by node id) once its session is up; its storage route shows the storage in use, whose
 * page shows the capacity and formats it, following the station's format progress.
 */
@RunWith(RobolectricTestRunner::class)
class CameraStationJobTest {

  private fun idle(seconds: Int) = repeat(seconds * 10) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun <T : Activity> open(from: Activity, cls: Class<T>): T {
    idle(1)
    val intent = (generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList())
      .single { it.component?.className == cls.name }
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle(2) }
  }

  private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

  @Test
  fun theSubCamerasAreListedAndTheStorageShowsItsCapacityAndFormats() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevbase0001"
    UrlRouter.execute(UrlRouter.makeBuilder(home, "ipc_base_station", Bundle().apply { putString("extra_camera_uuid", devId) }))
    val station = open(home, CameraStationActivity::class.java)
    val list = station.findViewById<RecyclerView>(R.id.station_list)
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.device_name_Txt).text.toString() }
    assertEquals(listOf("Garage camera", "Garden camera"), names)
    assertEquals(View.GONE, station.findViewById<View>(R.id.nvr_cl_layout).visibility)

    UrlRouterUtils.gotoCameraStationStorageActivity(station, devId)
    val storage = open(station, CameraStationStorageManageActivity::class.java)
    assertEquals("Hard disk 1", text(storage, R.id.storage_device_name))
    storage.findViewById<View>(R.id.station_dev_rl).performClick()
    val detail = open(storage, CameraStationDeviceStorageDetailActivity::class.java)
    assertEquals(listOf("30.00 GB", "10.00 GB", "20.00 GB"),
      listOf(R.id.storage_total_value, R.id.storage_used_value, R.id.storage_remain_value).map { text(detail, it) })

    detail.findViewById<View>(R.id.storage_format).performClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(4)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["191"])
    LocalCloud.get().reportDps(devId, """{"format_status":100}""")
    idle(5)
    assertEquals("The memory card was formatted", ShadowToast.getTextOfLatestToast())
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // The demo base station and its two sub-cameras, beside this machine's devices.
      val file = File.createTempFile("station-devices", ".json").apply { deleteOnExit() }
      file.writeText(File("src/main/assets/thing_devices.json").readText().replaceFirst("\"devices\": [", """"devices": [
    {"devId": "vdevbase0001", "name": "Camera base station", "productId": "ipcbase01", "category": "nvr", "room": "Living room", "online": true,
      "dps": {"103": "31457280|10485760|20971520", "187": 1, "188": 3, "189": 1, "190": 0, "191": false, "192": false}},
    {"devId": "vdevsubcam02", "name": "Garden camera", "productId": "ipc0001", "category": "sp", "room": "Living room", "online": true,
      "parentDevId": "vdevbase0001", "nodeId": "sub002", "dps": {"101": true, "105": false}},
    {"devId": "vdevsubcam01", "name": "Garage camera", "productId": "ipc0001", "category": "sp", "room": "Living room", "online": true,
      "parentDevId": "vdevbase0001", "nodeId": "sub001", "dps": {"101": true, "105": false}},"""))
      System.setProperty("calverex.devices.file", file.path)
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() {
      server.stop()
      System.clearProperty("calverex.devices.file")
    }
  }
}
