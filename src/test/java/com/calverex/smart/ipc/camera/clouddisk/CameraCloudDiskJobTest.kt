package com.calverex.smart.ipc.camera.clouddisk

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloudDisk
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity
import com.calverex.smart.ipc.camera.ui.R
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/**
 * The settings' cloud disk (route "camera_cloud_disk"): the base station's bought cloud disk
 * lists its sub-cameras and channels; a camera switched on records to it, and one more than the
 * disk's channels is refused with the over-limit dialog.
 */
@RunWith(RobolectricTestRunner::class)
class CameraCloudDiskJobTest {

  private fun idle(seconds: Int) = repeat(seconds * 10) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

  @Test
  fun theDiskListsTheStationsCamerasAndKeepsToItsChannels() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    LocalCloudDisk.subscribe(STATION, "Cloud disk 1 TB", 1L shl 40, 1, 30)
    UrlRouterUtils.gotoCameraCloudDiskActivity(home, STATION, 0)
    idle(1)
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    val disk = Robolectric.buildActivity(CameraCloudDiskActivity::class.java, intent).setup().get()
    idle(2)
    assertEquals("Cloud disk 1 TB", text(disk, R.id.camera_cloud_disk_txt_service_name))
    assertEquals("Used 0.00GB/1024.00GB", text(disk, R.id.camera_cloud_disk_capacity))
    assertEquals("Used 0/1", text(disk, R.id.camera_cloud_disk_txt_left_ch))
    val rows = disk.findViewById<RecyclerView>(R.id.camera_cloud_disk_rv_devices)
    assertEquals(listOf("Garden camera", "Garage camera"), AppStart.screenTexts(rows))

    rows.getChildAt(0).findViewById<CompoundButton>(R.id.camera_cloud_disk_sb_device).performClick()
    idle(6)
    assertEquals("Used 1/1", text(disk, R.id.camera_cloud_disk_txt_left_ch))
    rows.getChildAt(1).findViewById<CompoundButton>(R.id.camera_cloud_disk_sb_device).performClick()
    idle(2)
    assertTrue(AppStart.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("All channels of the cloud disk are in use."))
    assertEquals(false, rows.getChildAt(1).findViewById<CompoundButton>(R.id.camera_cloud_disk_sb_device).isChecked)
  }

  companion object {
    private const val STATION = "vdevbase0001"
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // The demo base station and its two sub-cameras, beside this machine's devices.
      val file = File.createTempFile("disk-devices", ".json").apply { deleteOnExit() }
      file.writeText(File("src/main/assets/thing_devices.json").readText().replaceFirst("\"devices\": [", """"devices": [
    {"devId": "vdevbase0001", "name": "Camera base station", "productId": "ipcbase01", "category": "nvr", "room": "Living room", "online": true},
    {"devId": "vdevsubcam02", "name": "Garden camera", "productId": "ipc0001", "category": "sp", "room": "Living room", "online": true,
      "parentDevId": "vdevbase0001", "nodeId": "sub002"},
    {"devId": "vdevsubcam01", "name": "Garage camera", "productId": "ipc0001", "category": "sp", "room": "Living room", "online": true,
      "parentDevId": "vdevbase0001", "nodeId": "sub001"},"""))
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
