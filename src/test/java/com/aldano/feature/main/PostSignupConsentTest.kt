package com.aldano.feature.main

import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver
import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** A new account passes the post-signup consents and lands on the home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class PostSignupConsentTest {

  @Test
  fun aNewAccountPassesTheConsentsToTheHome() {
    val email = "fresh.user@calverex.local"
    AppStart.launch("", seconds = 5)
    assertTrue(ComposeDriver.until(20.0) { ComposeDriver.hasTag("auth_login_with_existing") })
    ComposeDriver.clickTag("auth_create_new_account")
    ComposeDriver.typeTag("auth_signup_email_input", email)
    ComposeDriver.clickTag("auth_signup_send_code", 2.0)
    ComposeDriver.checkboxes().forEach { ComposeDriver.click(it, 0.3) }
    ComposeDriver.clickText(RuntimeEnvironment.getApplication().getString(R.string.terms_agreement_agree_and_continue), 2.0)
    val code = ShadowLog.getLogs().mapNotNull {
      Regex("verification code for ${Regex.escape(email)} .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
    }.last()
    ComposeDriver.typeTag("auth_verification_code_input", code)
    ComposeDriver.run(2.0)
    ComposeDriver.typeTag("auth_pwreset_new_password", "NewPass12!")
    ComposeDriver.typeTag("auth_pwreset_confirm_password", "NewPass12!")
    ComposeDriver.clickTag("auth_pwreset_submit", 3.0)

    assertTrue(MainScreen.texts().toString(), MainScreen.texts().containsAll(listOf("Welcome", "Data access", "Marketing notifications")))
    MainScreen.tap("Start")
    MainScreen.run(3000)
    assertTrue(MainScreen.texts().toString(), MainScreen.texts().containsAll(listOf("Home", "Recipes", "Store", "Profile")))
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
