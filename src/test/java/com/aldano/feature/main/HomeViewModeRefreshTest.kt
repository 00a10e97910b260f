package com.aldano.feature.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.AppStart
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.stubserver.LocalAppServer
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The room bar's menu switches the devices between grid and list, and pulling the
 * home down refreshes the homes from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeViewModeRefreshTest {

  private fun nodes() = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

  private fun tagged(tag: String) = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

  private fun SemanticsNode.showsNothing(): Boolean =
    config.getOrNull(SemanticsProperties.Text) == null && config.getOrNull(SemanticsProperties.ContentDescription) == null &&
      children.all { it.showsNothing() }

  /** Taps the menu button beside the room tabs: the one clickable there that shows no text. */
  private fun tapRoomMenu(room: String) {
    fun SemanticsNode.find(pred: (SemanticsNode) -> Boolean): SemanticsNode? =
      if (pred(this)) this else children.firstNotNullOfOrNull { it.find(pred) }
    val tab = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == room } == true }
    val menu = generateSequence(tab) { it.parent }.firstNotNullOf { row ->
      row.find { it.config.getOrNull(SemanticsActions.OnClick) != null && it.showsNothing() }
    }
    menu.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    MainScreen.run()
  }

  @Test
  fun theRoomMenuSwitchesTheDevicesToAList() {
    MainScreen.start()
    assertTrue(tagged("home_device_grid"))

    tapRoomMenu("Kitchen")
    MainScreen.tap("List view")

    assertTrue(MainScreen.texts().toString(), tagged("home_device_list") && !tagged("home_device_grid"))
    tapRoomMenu("Kitchen")
    assertTrue(MainScreen.texts().toString(), "Grid view" in MainScreen.texts())
  }

  @Test
  fun pullingTheHomeDownRefreshesIt() {
    val activity = MainScreen.start()
    val root = AppStart.composeRoots().first()
    val list = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
      .first { it.config.getOrNull(SemanticsProperties.TestTag) == "home_parent_list" }
    val x = list.boundsInRoot.center.x
    var y = list.boundsInRoot.top + 10f
    val down = SystemClock.uptimeMillis()
    fun send(action: Int) {
      val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
      root.view.dispatchTouchEvent(event)
      event.recycle()
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN)
    repeat(30) {
      y += 20f
      send(MotionEvent.ACTION_MOVE)
    }
    send(MotionEvent.ACTION_UP)
    MainScreen.run(3000)

    val state = MainScreen.viewModel(activity, MainTabViewModel::class.java).uiState.value
    assertFalse(state.isRefreshing)
    assertEquals(true, state.lastRefreshSucceeded)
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
