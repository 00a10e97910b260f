package com.aldano.feature.main

import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Another account (Mina) shares a lamp with the user in the cloud; from the home,
 * the shared tile opens "Shared with me", Mina's detail lists the lamp, her name is renamed, and
 * removing her share takes the lamp off the home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SharedWithMeTest {

  private fun typeInto(text: String) {
    val field = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
      .first { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    Snapshot.sendApplyNotifications()
    MainScreen.run()
  }

  private fun sharers(): List<SharedUserInfoBean> {
    var out = emptyList<SharedUserInfoBean>()
    ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(object : IThingResultCallback<List<SharedUserInfoBean>> {
      override fun onSuccess(result: List<SharedUserInfoBean>?) { out = result.orEmpty() }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    return out
  }

  /** Scrolls the home's device list or grid to the shared devices, below the home's own. */
  private fun scrollToSharedDevices() {
    val list = AppStart.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
      .first { it.config.getOrNull(SemanticsProperties.IndexForKey)?.invoke("shared_devices_header")?.let { i -> i >= 0 } == true }
    val index = list.config[SemanticsProperties.IndexForKey]("shared_devices_header")
    list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    Snapshot.sendApplyNotifications()
    MainScreen.run()
  }

  @Test
  fun aDeviceSharedWithMeIsListedRenamedAndRemoved() {
    MainScreen.logIn()
    assertEquals(listOf("Mina"), sharers().map { it.userName })
    val activity = MainScreen.start() as ComponentActivity
    scrollToSharedDevices()
    assertTrue(MainScreen.texts().toString(), "Shared devices" in MainScreen.texts() && "Porch lamp" in MainScreen.texts())

    // A long press on a shared tile opens the list of people who share devices with the user.
    MainScreen.longTap("Porch lamp")
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Shared with me" in MainScreen.texts() && "Mina" in MainScreen.texts())

    MainScreen.tap("Mina")
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Porch lamp" in MainScreen.texts())

    // The name row opens the name edit; the new name is saved in the cloud and shown.
    MainScreen.tap("Mina")
    typeInto("Aunt Mina")
    MainScreen.tap("Save")
    MainScreen.run(2000)
    assertEquals("Aunt Mina", sharers().single().remarkName)
    assertTrue(MainScreen.texts().toString(), "Aunt Mina" in MainScreen.texts())

    // Back on the list, removing the sharer ends her shares and the lamp leaves the home.
    activity.onBackPressedDispatcher.onBackPressed()
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "Shared with me" in MainScreen.texts() && "Aunt Mina" in MainScreen.texts())
    MainScreen.tap("Delete")
    MainScreen.tap("Confirm")
    MainScreen.run(3000)
    assertTrue(MainScreen.texts().toString(), "No devices are shared with you." in MainScreen.texts())
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // This machine's devices, and a lamp that another account shares with the user.
      val file = File.createTempFile("shared-devices", ".json").apply { deleteOnExit() }
      file.writeText(
        File("src/main/assets/thing_devices.json").readText().replaceFirst(
          "\"devices\": [",
          """"shares": [{"memberId": 7001, "userName": "Mina", "devices": ["vdevshare001"]}],
          "devices": [{"devId": "vdevshare001", "name": "Porch lamp", "productId": "plug0001", "category": "cz", "online": true, "dps": {"1": false}},""",
        )
      )
      System.setProperty("calverex.devices.file", file.path)
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() {
      System.clearProperty("calverex.devices.file")
      server.stop()
    }
  }
}
