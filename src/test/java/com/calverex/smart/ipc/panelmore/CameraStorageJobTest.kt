package com.calverex.smart.ipc.panelmore

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The camera's memory card screen (route "camera_storage", as the settings list
 * opens it) shows the card's capacity from the camera's data points; formatting asks first,
 * publishes the camera's format data point and follows the camera's format progress to the end;
 * a card with an eject data point is ejected instead.
 */
@RunWith(RobolectricTestRunner::class)
class CameraStorageJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun openStorage(devId: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoActivityWithDevId(home, devId, "camera_storage")
    idle(1)
    val started = generateSequence { shadowOf(home).nextStartedActivity }.toList() +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == CameraStorageCardActivity::class.java.name }
    val storage = Robolectric.buildActivity(CameraStorageCardActivity::class.java, intent).setup().get()
    idle(2)
    return storage
  }

  @Test
  fun theMemoryCardShowsItsCapacityAndIsFormatted() {
    val devId = "vdevcam00001"
    val storage = openStorage(devId)
    val texts = AppStart.screenTexts(storage.window.decorView)
    // sd_storge "30000000|2000000|28000000" (KB): total, used and free.
    assertTrue(texts.toString(), "28.61 GB" in texts)
    assertTrue(texts.toString(), "1.91 GB" in texts)

    (findText(storage.window.decorView, "Format")!!.parent.parent as View).performClick()
    idle(1)
    val confirm = ShadowDialog.getLatestDialog() as AlertDialog
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(2)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["111"])
    val progress = ShadowDialog.getLatestDialog()
    assertTrue(progress.isShowing)

    // The camera reports its format done.
    LocalCloud.get().reportDps(devId, """{"sd_format_state":100}""")
    idle(3)
    assertFalse(progress.isShowing)
    assertEquals("The memory card was formatted", ShadowToast.getTextOfLatestToast())
  }

  /** Leaving the screen while a format runs takes the format's progress dialog down with it. */
  @Test
  fun leavingTheScreenDuringAFormatClosesItsProgress() {
    val controller = Robolectric.buildActivity(CameraStorageCardActivity::class.java, openStorage("vdevcam00001").intent).setup()
    idle(2)
    val storage = controller.get()
    (findText(storage.window.decorView, "Format")!!.parent.parent as View).performClick()
    idle(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    val progress = ShadowDialog.getLatestDialog()
    assertTrue(progress.isShowing)
    controller.pause().stop().destroy()
    assertFalse(progress.isShowing)
  }

  /** A doorbell with the eject data point offers Eject instead of Format; ejecting publishes it and closes the screen. */
  @Test
  fun theDoorbellsMemoryCardIsEjected() {
    val devId = "vdevbell0001"
    val storage = openStorage(devId)
    assertNull(findText(storage.window.decorView, "Format"))
    (findText(storage.window.decorView, "Eject")!!.parent.parent as View).performClick()
    idle(1)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["113"])
    assertEquals("Success", ShadowToast.getTextOfLatestToast())
    assertTrue(storage.isFinishing)
    LocalCloud.get().reportDps(devId, """{"sd_umount":false}""")
  }

  /** A slip the screen checks: a camera without a memory card says so, and OK leaves the screen. */
  @Test
  fun aCameraWithoutAMemoryCardSaysSo() {
    val devId = "vdevcam00001"
    LocalCloud.get().reportDps(devId, """{"sd_status":5}""")
    val storage = openStorage(devId)
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("No memory card", shadowOf(dialog).message.toString())
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle(1)
    assertTrue(storage.isFinishing)
  }

  private fun findText(view: View, text: String): TextView? =
    findView(view) { it is TextView && it.text.toString() == text && it.isShown } as TextView?

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    return null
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
