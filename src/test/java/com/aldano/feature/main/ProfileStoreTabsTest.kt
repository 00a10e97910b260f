package com.aldano.feature.main

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom bar opens the profile tab's entries and the store tab's web view; an
 * unread alarm of a home's device marks the profile tab (the message badge).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileStoreTabsTest {

  private fun webViews(view: View): List<WebView> = when (view) {
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun profileAndStoreTabsShowTheirScreens() {
    val activity = MainScreen.start()

    MainScreen.tap("Profile")
    val profile = MainScreen.texts()
    assertTrue(profile.toString(), profile.containsAll(listOf("Home management", "Message center", "FAQ")))

    MainScreen.tap("Store")
    MainScreen.run(2000)
    val store = webViews(activity.window.decorView)
    assertTrue("no store web view", store.isNotEmpty())
  }

  @Test
  fun anUnreadAlarmMarksTheProfileTab() {
    MainScreen.logIn()
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    LocalCloud.get().reportDps("vdevgas00001", """{"1":"alarm"}""")
    val activity = MainScreen.start()
    assertTrue(MainScreen.viewModel(activity, MainTabViewModel::class.java).hasUnreadMessages.value)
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
