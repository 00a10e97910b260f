package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Another account invites the user to its home; on the home tab the invitation
 * dialog asks, and accepting joins the home in the cloud and makes it the current home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeInvitationDialogTest {

  private fun createHome(name: String): Long {
    var id = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { id = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    return id
  }

  /** Kim registers, makes "Lake house" and invites the demo account to it. */
  private fun kimInvitesTheUser(): Long {
    val user = ThingHomeSdk.getUserInstance()
    user.sendVerifyCodeWithUserName("kim@test.dev", "", "82", 1, null)
    val code = ShadowLog.getLogs().last { it.msg.contains("verification code for kim@test.dev") }.msg.substringAfterLast(": ")
    user.registerWithUserName("kim@test.dev", "", "82", code, "secret1", object : IRegisterCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    user.loginWithEmail("82", "kim@test.dev", "secret1", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    val lake = createHome("Lake house")
    ThingHomeSdk.getMemberInstance().addMember(lake, "82", "demo@calverex.local", "Demo", 0, object : IThingDataCallback<MemberBean> {
      override fun onSuccess(result: MemberBean?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    return lake
  }

  @Test
  fun acceptingTheInvitationDialogJoinsTheHome() {
    MainScreen.logIn()
    createHome("My home")
    val lake = kimInvitesTheUser()
    MainScreen.start()
    MainScreen.run(2000)
    assertTrue(MainScreen.texts().toString(), "t1" in MainScreen.texts())

    MainScreen.tap("q1")
    MainScreen.run(3000)

    var status = 0
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { status = homes!!.first { it.homeId == lake }.homeStatus }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    assertEquals(2, status)
    assertTrue(MainScreen.texts().toString(), "Lake house" in MainScreen.texts() && "t1" !in MainScreen.texts())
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
