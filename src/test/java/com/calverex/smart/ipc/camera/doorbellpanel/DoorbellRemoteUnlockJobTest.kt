package com.calverex.smart.ipc.camera.doorbellpanel

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity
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
 * The doorbell's remote unlock (the settings' route "ipc_doorbell_remote_unlock")
 * binds the home's door lock chosen on the bind page, shows it as bound, and unbinds it.
 */
@RunWith(RobolectricTestRunner::class)
class DoorbellRemoteUnlockJobTest {

  private fun idle(seconds: Int) = repeat(seconds * 10) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun <T : Activity> open(from: Activity, cls: Class<T>): T {
    idle(1)
    val intent = (generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList())
      .single { it.component?.className == cls.name }
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle(1) }
  }

  @Test
  fun aLockOfTheHomeIsBoundAndUnbound() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoDoorbellRemoteUnlockActivity(home, "vdevbell0001")
    val unlock = open(home, DoorbellRemoteUnlockActivity::class.java)
    val button = unlock.findViewById<Button>(R.id.bind_door_lock)
    assertEquals("Bind a door lock", button.text.toString())
    button.performClick()

    val bind = open(unlock, DoorbellRemoteUnlockBindActivity::class.java)
    val locks = bind.findViewById<RecyclerView>(R.id.rv_lock)
    assertEquals(listOf("Front door lock"), AppStart.screenTexts(locks))
    locks.getChildAt(0).performClick()
    idle(1)
    assertTrue(bind.isFinishing)
    shadowOf(unlock).receiveResult(shadowOf(unlock).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
    idle(1)
    assertEquals(View.VISIBLE, unlock.findViewById<View>(R.id.remote_lock_bind_ll).visibility)
    assertTrue(AppStart.screenTexts(unlock.findViewById(R.id.rv_lock)).contains("Front door lock"))
    assertEquals("Unbind", button.text.toString())

    button.performClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as CameraDialogUtil.ConfirmDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(1)
    assertEquals(View.VISIBLE, unlock.findViewById<View>(R.id.remote_unlock_ll).visibility)
    assertEquals("Bind a door lock", button.text.toString())
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // A door lock in the demo home, beside this machine's devices.
      val file = File.createTempFile("lock-devices", ".json").apply { deleteOnExit() }
      file.writeText(File("src/main/assets/thing_devices.json").readText().replaceFirst("\"devices\": [", """"devices": [
    {"devId": "vdevlock0001", "name": "Front door lock", "productId": "door0001", "category": "ms", "room": "Living room", "online": true},"""))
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
