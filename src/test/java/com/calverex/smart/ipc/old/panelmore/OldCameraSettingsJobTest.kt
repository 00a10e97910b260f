package com.calverex.smart.ipc.old.panelmore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.old.panelmore.activity.CameraElectricActivity
import com.calverex.smart.ipc.old.panelmore.activity.CameraFunctionActivity
import com.calverex.smart.ipc.old.panelmore.activity.CameraInfoActivity
import com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity
import com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity
import com.calverex.smart.ipc.old.panelmore.activity.SettingBellChimeActivity
import com.calverex.smart.ipc.old.panelmore.activity.TalkModeActivity
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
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

/**
 * Old settings: a camera whose stored panel configuration asks for the old
 * settings opens them from the camera panel's settings button (route "camera_old_panel_more");
 * the list shows the camera's functions; "Basic features" opens the feature list, where turning
 * Sleep on publishes the camera's sleep data point and the row shows it on.
 */
@RunWith(RobolectricTestRunner::class)
class OldCameraSettingsJobTest {

  private fun idle(seconds: Long) {
    repeat((seconds * 10).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
  }

  private fun started(vararg from: Activity): List<Intent> {
    val app = RuntimeEnvironment.getApplication()
    return from.flatMap { a -> generateSequence { shadowOf(a).nextStartedActivity }.toList() } +
      generateSequence { shadowOf(app).nextStartedActivity }.toList()
  }

  /** From the app's start to the old settings list, as the camera panel's settings button opens it. */
  private fun openOldSettings(devId: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    // The camera's panel configuration, as the cloud last gave it: the old settings ("0").
    SharedPreferencesUtil(app, devId).putStringValue("panelVersion", "0")

    MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
      .goPanelWithCheckAndTip(home, devId)
    idle(1)
    val panelIntent = started(home).single { it.component?.className == ThingCameraPanelActivity::class.java.name }
    val panel = Robolectric.buildActivity(ThingCameraPanelActivity::class.java, panelIntent).setup().get()
    idle(1)

    val toolbar = findView(panel.window.decorView) { it is Toolbar } as Toolbar
    toolbar.menu.performIdentifierAction(com.calverex.smart.camera.ui.old.R.id.action_camera_settings, 0)
    idle(1)
    val settingIntent = started(panel).single { it.component?.className == CameraSettingActivity::class.java.name }
    assertEquals(devId, settingIntent.getStringExtra("extra_camera_uuid"))
    val settings = Robolectric.buildActivity(CameraSettingActivity::class.java, settingIntent).setup().get()
    idle(1)
    return settings
  }

  /** The switch of the list row titled [title]. */
  private fun rowSwitch(activity: Activity, title: String): CompoundButton {
    val row = findView(activity.window.decorView) { v ->
      v is ViewGroup && v !is CompoundButton && (0 until v.childCount).any { (v.getChildAt(it) as? TextView)?.text?.toString() == title } &&
        (0 until v.childCount).any { v.getChildAt(it) is CompoundButton }
    } as ViewGroup
    return findView(row) { it is CompoundButton } as CompoundButton
  }

  @Test
  fun theOldSettingsTurnTheCamerasSleepOn() {
    val devId = "vdevcam00001"
    val settings = openOldSettings(devId)
    val texts = AppStart.screenTexts(settings.window.decorView)
    assertTrue(texts.toString(), "Basic features" in texts)
    assertTrue(texts.toString(), "Motion detection" in texts)

    (findText(settings.window.decorView, "Basic features")!!.parent.parent as View).performClick()
    idle(1)
    val funcIntent = started(settings).single { it.component?.className == CameraFunctionActivity::class.java.name }
    val features = Robolectric.buildActivity(CameraFunctionActivity::class.java, funcIntent).setup().get()
    idle(1)
    assertFalse(rowSwitch(features, "Sleep").isChecked)

    rowSwitch(features, "Sleep").performClick()
    idle(1)
    assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["105"])
    assertTrue(rowSwitch(features, "Sleep").isChecked)
  }

  /** Old settings: motion detection turned on, then its sensitivity set to high. */
  @Test
  fun theOldSettingsTurnMotionDetectionOnAndSetItsSensitivity() {
    val devId = "vdevcam00001"
    val settings = openOldSettings(devId)
    (findText(settings.window.decorView, "Motion detection")!!.parent.parent as View).performClick()
    idle(1)
    val motionIntent = started(settings).single { it.component?.className == MotionMonitorActivity::class.java.name }
    val motion = Robolectric.buildActivity(MotionMonitorActivity::class.java, motionIntent).setup().get()
    idle(1)
    assertFalse(rowSwitch(motion, "Motion detection").isChecked)
    assertNull(findText(motion.window.decorView, "High"))

    rowSwitch(motion, "Motion detection").performClick()
    idle(1)
    val dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps
    assertEquals(true, dps["134"])
    (findText(motion.window.decorView, "High")!!.parent.parent as View).performClick()
    idle(1)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["106"])
  }

  /** Old settings: the talk mode row of a camera that talks both ways opens its choice, which keeps two-way talk. */
  @Test
  fun theOldSettingsKeepTheTalkMode() {
    val devId = "vdevcam00001"
    // The camera's talk modes, as its panel learnt them: one-way and two-way.
    SharedPreferencesUtil(RuntimeEnvironment.getApplication(), devId).putIntValue("callmode_count", 2)
    val settings = openOldSettings(devId)
    (findText(settings.window.decorView, "Basic features")!!.parent.parent as View).performClick()
    idle(1)
    val funcIntent = started(settings).single { it.component?.className == CameraFunctionActivity::class.java.name }
    val features = Robolectric.buildActivity(CameraFunctionActivity::class.java, funcIntent).setup().get()
    idle(1)
    (findText(features.window.decorView, "Talk mode")!!.parent.parent as View).performClick()
    idle(1)
    val talkIntent = started(features).single { it.component?.className == TalkModeActivity::class.java.name }
    val talk = Robolectric.buildActivity(TalkModeActivity::class.java, talkIntent).setup().get()
    idle(1)
    (findText(talk.window.decorView, "Two-way talk")!!.parent.parent as View).performClick()
    idle(1)
    assertEquals(2, SharedPreferencesUtil(talk, devId).getIntValue("callmode", -1))
  }

  /** Old settings: the device information row opens the camera's information. */
  @Test
  fun theOldSettingsShowTheCamerasInformation() {
    val devId = "vdevcam00001"
    val settings = openOldSettings(devId)
    (findText(settings.window.decorView, "Device information")!!.parent.parent as View).performClick()
    idle(1)
    val infoIntent = started(settings).single { it.component?.className == CameraInfoActivity::class.java.name }
    val info = Robolectric.buildActivity(CameraInfoActivity::class.java, infoIntent).setup().get()
    idle(1)
    val texts = AppStart.screenTexts(info.window.decorView)
    assertTrue(texts.toString(), "Device ID" in texts)
    assertTrue(texts.toString(), devId in texts)
  }

  /** Old settings: the firmware row opens the firmware upgrade module for the camera. */
  @Test
  fun theOldSettingsOpenTheCamerasFirmwareUpgrade() {
    val devId = "vdevcam00001"
    val settings = openOldSettings(devId)
    (findText(settings.window.decorView, "Firmware information")!!.parent.parent as View).performClick()
    idle(1)
    val upgrade = started(settings).single { it.component?.className == FirmwareUpgradeDetailsActivity::class.java.name }
    assertEquals(devId, upgrade.getStringExtra("devId"))
  }

  /** Old settings: night vision's choice of modes sets the camera's night vision. */
  @Test
  fun theOldSettingsChooseTheNightVisionMode() {
    val devId = "vdevcam00001"
    val settings = openOldSettings(devId)
    (findText(settings.window.decorView, "Basic features")!!.parent.parent as View).performClick()
    idle(1)
    val funcIntent = started(settings).single { it.component?.className == CameraFunctionActivity::class.java.name }
    val features = Robolectric.buildActivity(CameraFunctionActivity::class.java, funcIntent).setup().get()
    idle(1)
    (findText(features.window.decorView, "Night vision")!!.parent.parent as View).performClick()
    idle(1)
    val menu = ShadowDialog.getLatestDialog() as AlertDialog
    val list = menu.listView
    assertEquals(listOf("Auto", "On", "Off"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
    list.performItemClick(null, 1, 1)
    idle(1)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["108"])
  }

  /** Old settings: the doorbell's chime set to digital: the doorbell takes it and the page closes. */
  @Test
  fun theOldSettingsSetTheDoorbellsChime() {
    val devId = "vdevbell0001"
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoOldCameraPanelMoreActivity(home, devId, 2)
    idle(1)
    val settingIntent = started(home).single { it.component?.className == CameraSettingActivity::class.java.name }
    val settings = Robolectric.buildActivity(CameraSettingActivity::class.java, settingIntent).setup().get()
    idle(1)
    (findText(settings.window.decorView, "Chime")!!.parent.parent as View).performClick()
    idle(1)
    val chimeIntent = started(settings).single { it.component?.className == SettingBellChimeActivity::class.java.name }
    val chime = Robolectric.buildActivity(SettingBellChimeActivity::class.java, chimeIntent).setup().get()
    idle(1)
    assertTrue(chime.findViewById<CompoundButton>(com.calverex.smart.camera.ui.old.R.id.cb_mechanical).isChecked)

    chime.findViewById<View>(com.calverex.smart.camera.ui.old.R.id.lv_digital).performClick()
    chime.onBackPressed()
    idle(1)
    assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["232"])
    assertTrue(chime.isFinishing)
  }

  /**
   * The settings' battery route ("camera_electric") opens the battery page; the low
   * battery alert's level, picked and confirmed, is published and the page shows it.
   */
  @Test
  fun theBatteryRouteSetsTheLowBatteryAlert() {
    val devId = "vdevbell0001"
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoActivityWithDevId(home, devId, "camera_electric")
    idle(1)
    val electricIntent = started(home).single { it.component?.className == CameraElectricActivity::class.java.name }
    val electric = Robolectric.buildActivity(CameraElectricActivity::class.java, electricIntent).setup().get()
    idle(1)
    val texts = AppStart.screenTexts(electric.window.decorView)
    assertTrue(texts.toString(), "80%" in texts && "Battery" in texts && "20%" in texts)

    (findText(electric.window.decorView, "Low battery alert")!!.parent.parent as View).performClick()
    idle(1)
    val dialog = electric.supportFragmentManager.findFragmentByTag("lowPowerTipDialog") as DialogFragment
    val picker = dialog.requireDialog().findViewById<NumberPicker>(com.calverex.smart.camera.ui.old.R.id.np_electric_low_power)
    assertEquals(listOf(10, 50, 20), listOf(picker.minValue, picker.maxValue, picker.value))
    picker.value = 30
    shadowOf(picker).onValueChangeListener.onValueChange(picker, 20, 30)
    dialog.requireDialog().findViewById<View>(com.calverex.smart.camera.ui.old.R.id.btn_confirm_low_power_tip).performClick()
    idle(1)
    assertEquals(30, ThingHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps["147"])
    assertNull(electric.supportFragmentManager.findFragmentByTag("lowPowerTipDialog"))
    assertTrue("30%" in AppStart.screenTexts(electric.window.decorView))
  }

  /** The battery page's low battery alert row tapped again while its dialog is open keeps that one dialog. */
  @Test
  fun theLowBatteryAlertTappedTwiceShowsOneDialog() {
    val devId = "vdevbell0001"
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoActivityWithDevId(home, devId, "camera_electric")
    idle(1)
    val electricIntent = started(home).single { it.component?.className == CameraElectricActivity::class.java.name }
    val electric = Robolectric.buildActivity(CameraElectricActivity::class.java, electricIntent).setup().get()
    idle(1)
    val row = findText(electric.window.decorView, "Low battery alert")!!.parent.parent as View
    row.performClick()
    idle(1)
    row.performClick()
    idle(1)
    assertEquals(1, electric.supportFragmentManager.fragments.count { it.tag == "lowPowerTipDialog" })
  }

  /** A slip the settings check: a camera id the home does not hold closes the settings at once. */
  @Test
  fun theOldSettingsCloseForACameraTheHomeDoesNotHold() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoOldCameraPanelMoreActivity(home, "vdevcam99999", 2)
    idle(1)
    val settingIntent = started(home).single { it.component?.className == CameraSettingActivity::class.java.name }
    val settings = Robolectric.buildActivity(CameraSettingActivity::class.java, settingIntent).setup().get()
    idle(1)
    assertTrue(settings.isFinishing)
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
