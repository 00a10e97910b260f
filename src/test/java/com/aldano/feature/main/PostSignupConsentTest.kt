package com.aldano.feature.main

import android.os.Looper
import com.aldano.AppStart
import com.aldano.R
import com.aldano.core.model.tuya.TuyaException
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.PushRepository
import com.aldano.feature.auth.ComposeDriver
import com.aldano.feature.main.postsignup.PostSignupViewModel
import com.aldano.stubserver.LocalAppServer
import java.lang.reflect.Proxy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

  /** Offline at the screen's start, data access comes from the stored consent, not the onboarding flag. */
  @Test
  fun anOfflineStartKeepsTheStoredDataAccess() {
    val stored = mutableMapOf<String, Any?>("isOnboardingDone" to true, "isDataAccessEnabled" to false, "isMarketingPushEnabled" to false)
    val preferences = Proxy.newProxyInstance(AppPreferenceRepository::class.java.classLoader, arrayOf(AppPreferenceRepository::class.java)) { _, method, args ->
      if (method.name.startsWith("set")) stored.put(method.name.replaceFirst("set", "is"), args[0]).let { Unit } else stored[method.name]
    } as AppPreferenceRepository
    val offline = object : PushRepository {
      override suspend fun syncPushSetting(enabled: Boolean): Boolean = throw TuyaException(null, "offline")
      override suspend fun hasPushPermission(): Boolean = throw TuyaException(null, "offline")
      override suspend fun updatePushSetting(enabled: Boolean): Boolean = throw TuyaException(null, "offline")
      override suspend fun isPushRegistered(): Boolean = throw TuyaException(null, "offline")
      override suspend fun registerPushToken(): Unit = throw TuyaException(null, "offline")
    }

    val model = PostSignupViewModel(preferences, offline, RuntimeEnvironment.getApplication())
    shadowOf(Looper.getMainLooper()).idle()

    assertFalse(model.uiState.value.isDataAccessEnabled)
    assertEquals(false, stored["isDataAccessEnabled"])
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
