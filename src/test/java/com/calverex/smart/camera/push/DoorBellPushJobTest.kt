package com.calverex.smart.camera.push

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.sdk.bean.push.ThingPushBean
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Doorbell call: a doorbell's push arriving over MQTT while the app is in
 * front rings in the app: a "doorbell" push opens the calling page, an "ac_doorbell" push is
 * kept as a call by the doorbell SDK and opens the direct call page.
 */
@RunWith(RobolectricTestRunner::class)
class DoorBellPushJobTest {

  private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  /** Logs in, starts the app, delivers the push as the MQTT channel does; the screens it opened. */
  private fun push(type: String, msgId: String): List<android.content.Intent> {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    // No call screen of an earlier test is open or listens to the doorbell calls.
    val calls = ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance
    calls.allObservers.toList().forEach(calls::removeObserver)
    com.calverex.smart.camera.utils.ActivityUtils.setInDoorbellActivity(false)
    val bean = ThingPushBean().apply {
      this.msgId = msgId
      t = System.currentTimeMillis()
      notification = ThingPushBean.Notification().apply {
        ct = "Front gate doorbell"
        cc = "Someone is at the door"
        sound = "/raw/doorbell"
        extra = ThingPushBean.Extra().apply { this.type = type; devId = "vdevbell0001" }
      }
    }
    MicroContext.getServiceManager().findServiceByInterface<PushCenterService>(PushCenterService::class.java.name)
      .handleThingPushBean(bean)
    idle(1)
    return generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
  }

  @Test
  fun aDoorbellPushOpensTheCallingPage() {
    val call = push("doorbell", "bell-1").single { it.component?.className == DoorBellCallingActivity::class.java.name }
    assertEquals("bell-1", call.getStringExtra("msgid"))
    assertEquals("vdevbell0001", call.getStringExtra("extra_camera_uuid"))
  }

  @Test
  fun anAcDoorbellPushIsKeptAsACallAndOpensTheDirectCallPage() {
    val call = push("ac_doorbell", "bell-2").single { it.component?.className == DoorBellDirectCameraActivity::class.java.name }
    assertEquals("bell-2", call.getStringExtra("msgid"))
    assertNotNull(ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallModelByMessageId("bell-2"))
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
