package com.aldano.feature.auth

import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.typeTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The sign-in and account jobs, driven through the screens from a logged-out start. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /** The last verification code the cloud stand-in wrote to the log for [account]. */
    private fun codeFromLog(account: String): String =
        ShadowLog.getLogs().mapNotNull {
            Regex("verification code for ${Regex.escape(account)} .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }.last()

    /** Starts the app logged out and waits for the launcher screen. */
    private fun start(): android.app.Activity {
        val activity = AppStart.launch("", seconds = 5)
        assertTrue(until(20.0) { hasTag("auth_login_with_existing") })
        return activity
    }

    private fun openLogin() {
        start()
        clickTag("auth_login_with_existing")
    }

    @Test
    fun launcherOpensLoginOrSignUp() {
        val activity = start()
        clickTag("auth_create_new_account")
        assertTrue(hasTag("auth_code_sending_screen"))
        ComposeDriver.back(activity)
        clickTag("auth_login_with_existing")
        assertTrue(hasTag("auth_login_screen"))
    }

    /** The spacers around the logo share the free height, so the buttons sit below the middle. */
    @Test
    fun launcherButtonsSitInTheLowerHalf() {
        val activity = start()
        val login = ComposeDriver.byTag("auth_login_with_existing").boundsInWindow
        assertTrue(login.toString(), login.top > activity.window.decorView.height / 2f)
    }

    @Test
    fun demoAccountLogsInAndOpensMain() {
        openLogin()
        typeTag("auth_login_email_input", "demo@calverex.local")
        typeTag("auth_login_password_input", "demo1234")
        clickTag("auth_login_button", 3.0)
        ComposeDriver.run(5.0)
        assertTrue(ThingHomeSdk.getUserInstance().isLogin)
        assertFalse(hasTag("auth_login_screen"))
    }

    /** The home tab loads the account's home after a fresh sign-in, not only after a restart. */
    @Test
    fun aSignInThroughTheScreensShowsTheAccountsHome() {
        openLogin()
        typeTag("auth_login_email_input", "demo@calverex.local")
        typeTag("auth_login_password_input", "demo1234")
        clickTag("auth_login_button", 3.0)
        val shown = until(30.0) { ComposeDriver.hasText("Front gate doorbell") }
        assertTrue(ComposeDriver.texts().toString(), shown)
        assertTrue(ComposeDriver.hasText("My home"))
    }

    @Test
    fun wrongPasswordShowsTheCredentialsError() {
        openLogin()
        typeTag("auth_login_email_input", "demo@calverex.local")
        typeTag("auth_login_password_input", "wrong-one")
        clickTag("auth_login_button", 3.0)
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        assertTrue(hasTag("auth_login_screen"))
        assertTrue(ComposeDriver.texts().toString(), ComposeDriver.hasText(context.getString(R.string.l)))
    }

    @Test
    fun repeatedWrongPasswordsWarnThenLockTheAccount() {
        openLogin()
        typeTag("auth_login_email_input", "demo@calverex.local")
        fun tryPassword(password: String) {
            typeTag("auth_login_password_input", password)
            clickTag("auth_login_button", 3.0)
        }
        fun dialogShows(title: Int) = ComposeDriver.hasText(context.getString(title))
        repeat(2) { tryPassword("wrong-one") }
        assertFalse(dialogShows(R.string.N1))
        tryPassword("wrong-one")
        assertTrue(ComposeDriver.texts().toString(), dialogShows(R.string.N1))
        ComposeDriver.clickText(context.getString(R.string.L1), 2.0)
        repeat(2) { tryPassword("wrong-one") }
        assertTrue(ComposeDriver.texts().toString(), dialogShows(R.string.P1))
        ComposeDriver.clickText(context.getString(R.string.L1), 2.0)
        // Locked: even the right password is refused for now.
        tryPassword("demo1234")
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        assertTrue(dialogShows(R.string.P1))
    }

    @Test
    fun loginButtonStaysOffWithoutPassword() {
        openLogin()
        typeTag("auth_login_email_input", "demo@calverex.local")
        typeTag("auth_login_password_input", "   ")
        assertTrue(ComposeDriver.isDisabled("auth_login_button"))
    }

    @Test
    fun registerWithTheCodeFromTheLog() {
        val email = "new.user@calverex.local"
        start()
        clickTag("auth_create_new_account")
        typeTag("auth_signup_email_input", email)
        clickTag("auth_signup_send_code", 2.0)
        ComposeDriver.checkboxes().forEach { ComposeDriver.click(it, 0.3) }
        ComposeDriver.clickText(context.getString(R.string.terms_agreement_agree_and_continue), 2.0)
        typeTag("auth_verification_code_input", codeFromLog(email))
        ComposeDriver.run(2.0)
        typeTag("auth_pwreset_new_password", "NewPass12!")
        typeTag("auth_pwreset_confirm_password", "NewPass12!")
        clickTag("auth_pwreset_submit", 3.0)
        assertTrue(ThingHomeSdk.getUserInstance().isLogin)
        assertEquals(email, ThingHomeSdk.getUserInstance().user?.email)
    }

    @Test
    fun resetPasswordThenLogInWithIt() {
        val email = "demo@calverex.local"
        openLogin()
        typeTag("auth_login_email_input", email)
        clickTag("auth_login_forgot_password")
        clickTag("auth_signup_send_code", 2.0)
        typeTag("auth_verification_code_input", codeFromLog(email))
        ComposeDriver.run(2.0)
        typeTag("auth_pwreset_new_password", "Changed98#")
        typeTag("auth_pwreset_confirm_password", "Changed98#")
        clickTag("auth_pwreset_submit", 3.0)
        ComposeDriver.confirmDialog()
        typeTag("auth_login_password_input", "Changed98#")
        clickTag("auth_login_button", 3.0)
        assertTrue(ThingHomeSdk.getUserInstance().isLogin)
    }

    @Test
    fun countryPickerSearchFillsTheLoginForm() {
        openLogin()
        clickTag("auth_country_selector")
        typeTag("auth_country_picker_search_input", "Japan")
        assertTrue(until(5.0) { hasTag(AuthTestTags.countryPickerItemTag("81")) })
        clickTag(AuthTestTags.countryPickerItemTag("81"))
        assertTrue(hasTag("auth_login_screen"))
        assertTrue(hasTag(AuthTestTags.countrySelectorValueTag("81")))
    }

    @Test
    fun termsPageOpensFromTheTermsSheet() {
        start()
        clickTag("auth_create_new_account")
        typeTag("auth_signup_email_input", "someone@calverex.local")
        clickTag("auth_signup_send_code", 2.0)
        ComposeDriver.clickText(context.getString(R.string.terms_agreement_view), 3.0)
        assertTrue(hasTag("auth_webview_screen"))
        // Back to the form: a page left loading keeps the next start on its splash.
        clickTag("auth_webview_back")
        assertTrue(hasTag("auth_code_sending_screen"))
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
