package com.aldano

import com.aldano.stubserver.LocalAppServer
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Issue 3, job 1: the start (as tools/start.sh runs it) leaves the splash for the launcher screen;
 * a version file that requires a newer app shows the update prompt.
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

  private lateinit var server: LocalAppServer

  @Before
  fun startServers() {
    server = LocalAppServer.start()
  }

  @After
  fun stopServers() = server.stop()
}
