package com.aldano.feature.main

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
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
 * The room bar's menu opens room management, and the home dropdown's setting
 * button opens home management, each through the URL router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeRoomEntriesTest {

  private fun startInAHome() {
    MainScreen.logIn()
    ThingHomeSdk.getHomeManagerInstance().createHome("Beach house", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    MainScreen.start()
    MainScreen.run(2000)
  }

  private fun startedActivity() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

  private fun SemanticsNode.showsNothing(): Boolean =
    config.getOrNull(SemanticsProperties.Text) == null && config.getOrNull(SemanticsProperties.ContentDescription) == null &&
      children.all { it.showsNothing() }

  /** Taps the menu button beside the room tabs: the one clickable there that shows no text. */
  private fun tapRoomMenu(room: String) {
    fun SemanticsNode.find(pred: (SemanticsNode) -> Boolean): SemanticsNode? =
      if (pred(this)) this else children.firstNotNullOfOrNull { it.find(pred) }
    val tab = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
      .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == room } == true }
    val menu = generateSequence(tab) { it.parent }.firstNotNullOf { row ->
      row.find { it.config.getOrNull(SemanticsActions.OnClick) != null && it.showsNothing() }
    }
    menu.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    MainScreen.run()
  }

  @Test
  fun theRoomMenuOpensRoomManagement() {
    startInAHome()
    tapRoomMenu("Hall")
    MainScreen.tap("Manage rooms")
    assertEquals(RoomWithTagManagerActivity::class.java.name, startedActivity())
  }

  @Test
  fun theHomeDropdownSettingOpensHomeManagement() {
    startInAHome()
    MainScreen.tap("Beach house")
    MainScreen.tap("Setting")
    assertEquals(FamilyManageActivity::class.java.name, startedActivity())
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
