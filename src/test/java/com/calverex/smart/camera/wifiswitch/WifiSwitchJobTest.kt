package com.calverex.smart.camera.wifiswitch

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.wifiswitch.activity.ConnectNetworkActivity
import com.calverex.smart.camera.wifiswitch.activity.WifiLinkingActivity
import com.calverex.smart.home.sdk.LocalWifiNetworks
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Camera Wi-Fi switch: the camera settings' Wi-Fi row opens the switch page;
 * the network's name and password entered, the linking page sends them to the camera, which joins
 * that network and answers; both pages close with the linked result.
 */
@RunWith(RobolectricTestRunner::class)
class WifiSwitchJobTest {

  @Test
  fun theCameraJoinsTheEnteredNetwork() {
    val app = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    val devId = "vdevcam00001"
    UrlRouterUtils.gotoWifiSwitch(home, devId, 1)
    val switchIntent = shadowOf(home).nextStartedActivity
    assertEquals(ConnectNetworkActivity::class.java.name, switchIntent.component?.className)
    val switchPage = Robolectric.buildActivity(ConnectNetworkActivity::class.java, switchIntent).setup().get()
    switchPage.findViewById<EditText>(R.id.et_wifi_name).setText("Garage")
    switchPage.findViewById<EditText>(R.id.et_wifi_password).setText("garage-pass")
    switchPage.findViewById<View>(R.id.rl_wifi_link).performClick()

    val linkIntent: Intent = shadowOf(switchPage).nextStartedActivityForResult.intent
    assertEquals(WifiLinkingActivity::class.java.name, linkIntent.component?.className)
    assertEquals("Garage", linkIntent.getStringExtra("name"))
    val linking = Robolectric.buildActivity(WifiLinkingActivity::class.java, linkIntent).setup().get()
    assertTrue(until(3.0) { linking.isFinishing })
    assertEquals(WifiLinkingActivity.RESULT_LINKED, shadowOf(linking).resultCode)
    shadowOf(switchPage).receiveResult(linkIntent, WifiLinkingActivity.RESULT_LINKED, null)
    assertTrue(switchPage.isFinishing)

    var ssid: String? = null
    LocalWifiNetworks.get().backupManager(devId).getCurrentWifiInfo(object : IThingDataCallback<CurrentWifiInfoBean> {
      override fun onSuccess(result: CurrentWifiInfoBean?) { ssid = result?.ssid }
      override fun onError(code: String?, message: String?) = error("$code $message")
    })
    assertEquals("Garage", ssid)
  }

  /**
   * An open network (no password) whose name is longer than 32 characters: confirming the
   * no-password prompt shows the invalid-name message and opens no linking page.
   */
  @Test
  fun aTooLongNameWithoutPasswordIsNotSent() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    UrlRouterUtils.gotoWifiSwitch(home, "vdevcam00001", 1)
    val switchPage = Robolectric.buildActivity(ConnectNetworkActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    switchPage.findViewById<EditText>(R.id.et_wifi_name).setText("A".repeat(33))
    switchPage.findViewById<View>(R.id.rl_wifi_link).performClick()
    val prompt = ShadowDialog.getLatestDialog() as android.app.AlertDialog
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    assertTrue(until(1.0) { ShadowDialog.getLatestDialog() !== prompt })
    val started = generateSequence { shadowOf(switchPage).nextStartedActivityForResult }.map { it.intent.component?.className }.toList()
    assertFalse(started.toString(), WifiLinkingActivity::class.java.name in started)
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
