package com.aldano.feature.main

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With two cameras in the home, the home's top bar shows the multi-camera button
 * (its first action, an icon without text); it opens the camera module's multi-camera screen
 * through the URL router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeMultiCameraEntryTest {

  @Test
  fun theCameraButtonOpensTheMultiCameraScreen() {
    MainScreen.logIn()
    MainScreen.start()

    val button = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
      .filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
          it.config.getOrNull(SemanticsProperties.TestTag) == null && it.boundsInRoot.top < 300f
      }
      .minBy { it.boundsInRoot.left }
    button.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    MainScreen.run()

    val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    assertEquals(listOf(CameraMultiActivity::class.java.name), opened.map { it.component?.className }.filter { it == CameraMultiActivity::class.java.name })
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
