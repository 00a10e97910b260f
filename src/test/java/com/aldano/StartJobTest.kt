package com.aldano

import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 3, job 1: the start (as tools/start.sh runs it) leaves the splash for the launcher screen. */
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
