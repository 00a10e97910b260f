package com.aldano.feature.setting

import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.clickText
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.hasText
import com.aldano.feature.auth.ComposeDriver.typeTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.bizbundle.setting.ThingSmartBizBundleSetting
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.android.user.api.ILoginCallback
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
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState

/** The settings jobs, driven through the screens from a logged-in start. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {

    private val context get() = RuntimeEnvironment.getApplication()


    private fun codeFromLog(account: String): String =
        ShadowLog.getLogs().mapNotNull {
            Regex("verification code for ${Regex.escape(account)} .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }.last()

    private fun login(password: String = "demo1234"): String? {
        var error: String? = null
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", password, object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error2: String?) { error = code ?: "failed" }
        })
        return error
    }

    /** Logs in with the demo account, starts the app and opens the settings of the profile tab. */
    private fun openSettings(): android.app.Activity {
        login()
        val activity = AppStart.launch("", seconds = 5)
        assertTrue(until(20.0) { hasTag("main_tab_profile") })
        clickTag("main_tab_profile", 2.0)
        assertTrue(until(5.0) { hasTag("profile_settings_button") })
        clickTag("profile_settings_button", 2.0)
        assertTrue(until(5.0) { hasTag("setting_screen") })
        return activity
    }

    @Test
    fun temperatureUnitSwitchesToFahrenheit() {
        openSettings()
        clickText(context.getString(R.string.temperature_unit))
        clickText("°F", 2.0)
        assertTrue(hasText(context.getString(R.string.fahrenheit)))
        assertEquals(2, ThingHomeSdk.getUserInstance().user?.tempUnit)
    }

    @Test
    fun soundSwitchShowsAndStoresTheChoice() {
        openSettings()
        val toggle = { ComposeDriver.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        val before = toggle().config[SemanticsProperties.ToggleableState]
        ComposeDriver.click(toggle(), 2.0)
        val after = toggle().config[SemanticsProperties.ToggleableState]
        assertTrue("$before -> $after", before != after)
        assertEquals(after == ToggleableState.On, ThingSmartBizBundleSetting.getPanelClickVoiceStatus())
    }

    @Test
    fun logoutReturnsToTheLauncher() {
        openSettings()
        clickTag("setting_logout")
        clickText(context.getString(R.string.logout), 3.0)
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        assertTrue(until(5.0) { hasTag("auth_login_with_existing") })
    }

    @Test
    fun nicknameChangesFromTheProfileScreen() {
        openSettings()
        clickText(context.getString(R.string.profile), 2.0)
        clickText(context.getString(R.string.l2), 1.0)
        ComposeDriver.type(ComposeDriver.nodes().last { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }, "Kim")
        ComposeDriver.confirmDialog(2.0)
        assertEquals("Kim", ThingHomeSdk.getUserInstance().user?.nickName)
        assertTrue(hasText("Kim"))
    }

    @Test
    fun passwordChangesWithTheEmailedCode() {
        openSettings()
        clickTag("setting_account", 2.0)
        clickText(context.getString(R.string.h2), 2.0)
        clickTag("setting_pw_submit", 2.0)
        typeTag("auth_verification_code_input", codeFromLog("demo@calverex.local"))
        ComposeDriver.run(2.0)
        typeTag("auth_pwreset_new_password", "Changed98#")
        typeTag("auth_pwreset_confirm_password", "Changed98#")
        clickTag("auth_pwreset_submit", 3.0)
        ComposeDriver.confirmDialog(2.0)
        assertEquals("USER_PASSWD_WRONG", login("demo1234"))
        assertEquals(null, login("Changed98#"))
    }

    @Test
    fun deletingTheAccountWithTheEmailedCodeRemovesItAndReturnsToTheLauncher() {
        openSettings()
        clickTag("setting_account", 2.0)
        clickTag("setting_delete_account", 2.0)
        assertTrue(ComposeDriver.isDisabled("setting_delete_confirm"))
        ComposeDriver.run(8.0)
        clickTag("setting_delete_confirm", 2.0)
        clickText(context.getString(R.string.send_verification_code), 3.0)
        typeTag("auth_verification_code_input", codeFromLog("demo@calverex.local"))
        ComposeDriver.run(3.0)
        clickText(context.getString(R.string.account_delete_confirm), 3.0)
        assertTrue(until(10.0) { hasTag("auth_login_with_existing") })
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        assertEquals("USER_NOT_EXISTS", login())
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
