package com.aldano.feature.setting

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.clickText
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.hasText
import com.aldano.feature.auth.ComposeDriver.typeTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.feature.main.MainScreen
import com.aldano.feature.setting.timezone.TimezonePickerViewModel
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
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
import java.io.File

/** Account, profile and app-setting jobs, driven through the screens from a logged-in start. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun codeFromLog(account: String): String =
        ShadowLog.getLogs().mapNotNull {
            Regex("verification code for ${Regex.escape(account)} .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }.last()

    /** Logs in with the demo account, starts the app and opens the settings of the profile tab. */
    private fun openSettings(): Activity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        val activity = AppStart.launch("", seconds = 5)
        assertTrue(until(20.0) { hasTag("main_tab_profile") })
        clickTag("main_tab_profile", 2.0)
        assertTrue(until(5.0) { hasTag("profile_settings_button") })
        clickTag("profile_settings_button", 2.0)
        assertTrue(until(5.0) { hasTag("setting_screen") })
        return activity
    }

    private fun typeInLastField(text: String) =
        ComposeDriver.type(ComposeDriver.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }, text)

    /** Opens the password check of the e-mail row and submits [password]. */
    private fun checkPasswordForEmailChange(password: String) {
        openSettings()
        clickTag("setting_account", 2.0)
        clickText(context.getString(R.string.M0), 2.0)
        clickText(context.getString(R.string.change_email), 2.0)
        typeInLastField(password)
        clickText(context.getString(R.string.C2), 3.0)
    }

    @Test
    fun emailChangesAfterThePasswordCheckWithTheCodeSentToTheNewAddress() {
        val email = "kim@calverex.local"
        checkPasswordForEmailChange("demo1234")
        typeTag("auth_signup_email_input", email)
        clickTag("auth_signup_send_code", 3.0)
        typeTag("auth_verification_code_input", codeFromLog(email))
        ComposeDriver.run(3.0)
        assertEquals(email, ThingHomeSdk.getUserInstance().user?.email)
    }

    @Test
    fun wrongPasswordAtTheCheckShowsTheErrorAndStays() {
        checkPasswordForEmailChange("wrong-one")
        assertTrue(ComposeDriver.texts().toString(), hasText(context.getString(R.string.Z2)))
        assertFalse(hasTag("auth_code_sending_screen"))
    }

    @Test
    fun timeZonePickedFromTheProfileIsStored() {
        openSettings()
        clickText(context.getString(R.string.profile), 2.0)
        clickText(context.getString(R.string.R4), 3.0)
        typeInLastField("Tokyo")
        ComposeDriver.run(2.0)
        clickText("Japan/Tokyo", 3.0)
        assertEquals("Asia/Tokyo", ThingHomeSdk.getUserInstance().user?.timezoneId)
    }

    @Test
    fun thePickedTimeZoneIsMarkedWhenThePickerOpensAgain() {
        val activity = openSettings()
        clickText(context.getString(R.string.profile), 2.0)
        clickText(context.getString(R.string.R4), 3.0)
        typeInLastField("Tokyo")
        ComposeDriver.run(2.0)
        clickText("Japan/Tokyo", 3.0)

        clickText(context.getString(R.string.R4), 3.0)
        val picker = MainScreen.viewModel(activity, TimezonePickerViewModel::class.java)
        assertTrue(until(5.0) { picker.uiState.value.selectedTimezoneId == "Asia/Tokyo" })
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        val cached = File(context.cacheDir, "image-cache.bin").apply { writeBytes(ByteArray(4096)) }
        openSettings()
        clickText(context.getString(R.string.cache_clear), 2.0)
        assertFalse(cached.exists())
    }

    @Test
    fun logUploadSendsTheLogsToTheServer() {
        openSettings()
        clickText(context.getString(R.string.app_setting), 2.0)
        clickText(context.getString(R.string.log_upload), 1.0)
        ComposeDriver.confirmDialog(2.0)
        assertTrue(until(15.0) { server.uploadedLogs.isNotEmpty() })
    }

    @Test
    fun marketingSwitchIsOffLimitsWhileDataAccessIsOff() {
        openSettings()
        clickText(context.getString(R.string.personal_information_setting), 3.0)
        val switches = { ComposeDriver.checkboxes() }
        if (switches()[0].config[SemanticsProperties.ToggleableState] == androidx.compose.ui.state.ToggleableState.On) {
            ComposeDriver.click(switches()[0], 3.0)
        }
        assertEquals(androidx.compose.ui.state.ToggleableState.Off, switches()[0].config[SemanticsProperties.ToggleableState])
        val before = switches()[1].config[SemanticsProperties.ToggleableState]
        switches()[1].config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        ComposeDriver.run(2.0)
        assertEquals(before, switches()[1].config[SemanticsProperties.ToggleableState])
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
