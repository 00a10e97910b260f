package com.aldano.feature.auth

import android.os.Looper
import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.typeTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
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
import org.robolectric.shadows.ShadowLog

/** The MFA switch of the account screen, then the second-factor login. */
@RunWith(RobolectricTestRunner::class)
class MfaJobTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val email = "demo@calverex.local"

    private fun codesFromLog(): List<String> =
        ShadowLog.getLogs().mapNotNull {
            Regex("verification code for ${Regex.escape(email)} .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }

    /** What the 2FA login wrote, for a failure's message. */
    private fun mfaLog(): String = "tags: ${ComposeDriver.tags()}\n" +
        ShadowLog.getLogs().takeLast(60).joinToString("\n") { "${it.tag}: ${it.msg}" }

    /** Turns MFA on from the account screen, logs out there and logs in again up to the MFA screen. */
    private fun turnMfaOnAndLogInAgain() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", email, "demo1234", object : com.calverex.smart.android.user.api.ILoginCallback {
            override fun onSuccess(user: com.calverex.smart.android.user.bean.User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        val activity = AppStart.launch("", seconds = 5)
        L.setLogSwitcher(true)
        assertTrue(until(20.0) { hasTag("main_tab_profile") })
        clickTag("main_tab_profile", 2.0)
        clickTag("profile_settings_button", 2.0)
        clickTag("setting_account", 2.0)
        ComposeDriver.click(ComposeDriver.checkboxes().last(), 2.0)
        ComposeDriver.back(activity, 1.0)
        clickTag("setting_logout")
        ComposeDriver.clickText(context.getString(R.string.logout), 3.0)
        assertTrue(until(5.0) { hasTag("auth_login_with_existing") })
        clickTag("auth_login_with_existing")
        typeTag("auth_login_email_input", email)
        typeTag("auth_login_password_input", "demo1234")
        clickTag("auth_login_button", 3.0)
        assertTrue(until(5.0) { hasTag("auth_mfa_code_input") })
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
    }

    @Test
    fun mfaLoginTakesTheCodeSentToTheAccount() {
        turnMfaOnAndLogInAgain()
        typeTag("auth_mfa_code_input", codesFromLog().last())
        assertTrue(until(10.0) { hasTag("main_tab_profile") })
        assertTrue(ThingHomeSdk.getUserInstance().isLogin)
        // Leaving the MFA screen ends its 2FA session; the SDK keeps one for the whole process.
        assertTrue(until(20.0) { ShadowLog.getLogs().any { it.msg == "cancel: clearing 2FA session" } })
    }

    @Test
    fun resendAfterTheTimerSendsANewCodeAndTheOldOneIsRefused() {
        turnMfaOnAndLogInAgain()
        val first = codesFromLog().last()
        assertFalse(hasTag("auth_mfa_resend"))
        // The resend link waits for the screen's one-minute countdown, which runs on the app's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(until(5.0) { hasTag("auth_mfa_resend") })
        val sent = codesFromLog().size
        clickTag("auth_mfa_resend", 3.0)
        assertTrue(mfaLog(), until(30.0) { codesFromLog().size > sent })
        val second = codesFromLog().last()
        typeTag("auth_mfa_code_input", first)
        assertTrue(until(10.0) { ComposeDriver.hasText(context.getString(R.string.mfa_error_code_invalid)) })
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        typeTag("auth_mfa_code_input", second)
        assertTrue(until(10.0) { hasTag("main_tab_profile") })
        assertEquals(true, ThingHomeSdk.getUserInstance().isLogin)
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
