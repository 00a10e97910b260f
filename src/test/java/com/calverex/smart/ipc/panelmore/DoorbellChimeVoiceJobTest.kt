package com.calverex.smart.ipc.panelmore

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity
import com.calverex.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity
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
 * On the demo doorbell: the chime page ("camera_bell_settings") opens the chime
 * type choice, whose digital chime sets "chime_ring_tune" and shows the chime's ring time, and the
 * ringtone choice, which sets "doorbell_ring_sound", as the ringtone page's choice does; the voice library ("ipc_doorbell_voice_manager")
 * records a reply that the cloud then lists, and the message page's reply choice sets it as the
 * doorbell's "voice_message_set".
 */
@RunWith(RobolectricTestRunner::class)
class DoorbellChimeVoiceJobTest {

  private fun idle(seconds: Double) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun start(): Activity {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    return AppStart.launch("", seconds = 5)
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    return Robolectric.buildActivity(type, intent).setup().get().also { idle(1.0) }
  }

  private fun dps() = ThingHomeSdk.getDataInstance().getDeviceBean(DEV)!!.dps

  @Test
  fun chimeTypeAndRingtoneSetTheDoorbellsPoints() {
    val home = start()
    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_bell_settings")
    idle(1.0)
    val chime = next(home, CameraSettingBellChimeActivity::class.java)
    row(chime, "Chime type").performClick()
    val type = next(chime, CameraSelectBellChimeActivity::class.java)
    row(type, "Digital chime").performClick()
    idle(2.0)
    assertEquals("2", dps()["232"])
    val again = Robolectric.buildActivity(CameraSettingBellChimeActivity::class.java, chime.intent).setup().get()
    idle(1.0)
    val texts = AppStart.screenTexts(again.window.decorView)
    assertTrue(texts.toString(), texts.contains("Ring time 10 s"))

    row(chime, "Ringtone").performClick()
    val sound = next(chime, CameraSelectBellRingSoundActivity::class.java)
    row(sound, "Ringtone 3").performClick()
    idle(2.0)
    assertEquals("3", dps()["130"])

    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "camera_ringtone_set")
    idle(1.0)
    val ringtone = next(home, RingToneSettingActivity::class.java)
    assertTrue(AppStart.screenTexts(ringtone.window.decorView).contains("Ringtone 3"))
    row(ringtone, "Ringtone").performClick()
    row(next(ringtone, SelectRingToneActivity::class.java), "Ringtone 2").performClick()
    idle(2.0)
    assertEquals("2", dps()["130"])
  }

  @Test
  fun aRecordedReplyIsListedAndChosen() {
    val home = start()
    UrlRouterUtils.gotoActivityWithDevId(home, DEV, "ipc_doorbell_voice_manager")
    idle(1.0)
    val library = next(home, DoorbellVoiceManagerActivity::class.java)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val record = library.findViewById<View>(com.calverex.smart.ipc.camera.ui.R.id.rpv_record)
    record.performClick()
    idle(2.0)
    record.performClick()
    idle(1.0)
    val dialog = ShadowDialog.getLatestDialog()
    findView(dialog.window!!.decorView) { it is EditText }.let { (it as EditText).setText("Welcome") }
    dialog.findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
    idle(2.0)
    assertTrue(AppStart.screenTexts(library.window.decorView).contains("Welcome"))

    val messages = Robolectric.buildActivity(DoorbellMessageActivity::class.java,
      DoorbellMessageActivity.gotoDoorbellMessageSettingActivityIntent(DEV, home)).setup().get()
    idle(1.0)
    row(messages, "Reply while leaving a message").performClick()
    idle(1.0)
    val replies = next(messages, DoorbellVoiceSetActivity::class.java)
    row(replies, "Welcome").performClick()
    idle(2.0)
    assertTrue(dps()["236"].toString(), dps()["236"].toString().contains("\"id\":1"))
  }

  /** The list row (the recycler view's child) that shows [title]. */
  private fun row(activity: Activity, title: String): View {
    val inList = { t: View -> generateSequence(t.parent) { it.parent }.any { it is RecyclerView } }
    var v: View = findView(activity.window.decorView) { it is TextView && it.text.toString() == title && inList(it) }
      ?: error("no \"$title\" in ${AppStart.screenTexts(activity.window.decorView)}")
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
  }

  private fun findView(view: View, test: (View) -> Boolean): View? {
    if (test(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    return null
  }

  companion object {
    private const val DEV = "vdevbell0001"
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
