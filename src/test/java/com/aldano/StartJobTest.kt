package com.aldano

import android.content.Intent
import android.provider.Settings
import com.aldano.security.DebuggingBlockedActivity
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (as tools/start.sh runs it) leaves the splash for the launcher screen;
 * a version file that requires a newer app shows the update prompt. The cloud ending the
 * session shows the session dialog, which leads back to the launcher. USB debugging shows
 * the blocked screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {

  @Test
  fun loggedOutStartShowsTheLauncherScreen() {
    val context = RuntimeEnvironment.getApplication()
    val activity = AppStart.launch("", seconds = 5)
    val texts = AppStart.screenTexts(activity.window.decorView)
    assertTrue(texts.toString(), context.getString(R.string.login_with_existing_account) in texts)
    assertTrue(texts.toString(), context.getString(R.string.create_new_account) in texts)
    // Debugging is off on this device: nothing blocks the app.
    assertNotEquals(DebuggingBlockedActivity::class.java.name, shadowOf(context).nextStartedActivity?.component?.className)
  }

  @Test
  fun forcedUpdateInTheVersionFileShowsTheUpdatePrompt() {
    val context = RuntimeEnvironment.getApplication()
    val root = Files.createTempDirectory("app-server").toFile()
    LocalAppServer.DEFAULT_ROOT.copyRecursively(root)
    File(root, "mobile/version/version_android.json")
      .writeText("""{"min_required_version": "99.0.0", "latest_version": "99.0.0"}""")
    server.stop()
    server = LocalAppServer.start(root)
    AppStart.launch("", seconds = 5)
    val texts = AppStart.windowTexts()
    assertTrue(texts.toString(), context.getString(R.string.update_force_title) in texts)
  }

  @Test
  fun sessionEndedByTheCloudShowsTheDialogAndReturnsToTheLauncher() {
    val context = RuntimeEnvironment.getApplication()
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    val activity = AppStart.launch("", seconds = 5)

    LocalCloud.get().endSession()
    AppStart.run(seconds = 1)
    assertTrue(AppStart.windowTexts().toString(), context.getString(R.string.session_expired_title) in AppStart.windowTexts())

    AppStart.click(context.getString(R.string.session_expired_confirm))
    AppStart.run(seconds = 2)
    val texts = AppStart.screenTexts(activity.window.decorView)
    assertTrue(texts.toString(), context.getString(R.string.login_with_existing_account) in texts)
  }

  @Test
  fun usbDebuggingShowsTheBlockedScreenInsteadOfTheApp() {
    val context = RuntimeEnvironment.getApplication()
    Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 1)
    @Suppress("DEPRECATION")
    context.sendStickyBroadcast(Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true))

    AppStart.launch("", seconds = 3)

    assertEquals(DebuggingBlockedActivity::class.java.name, shadowOf(context).nextStartedActivity?.component?.className)
  }

  private lateinit var server: LocalAppServer

  @Before
  fun startServers() {
    server = LocalAppServer.start()
  }

  @After
  fun stopServers() = server.stop()
}
