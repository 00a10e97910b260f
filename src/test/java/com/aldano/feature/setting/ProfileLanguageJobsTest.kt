package com.aldano.feature.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.clickText
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.typeTag
import com.aldano.feature.auth.ComposeDriver.until
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The avatar, phone binding and language jobs, from a logged-in start. */
@RunWith(RobolectricTestRunner::class)
class ProfileLanguageJobsTest {

    private val context get() = RuntimeEnvironment.getApplication()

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

    @Test
    fun avatarPickedFromThePhotoPickerIsUploaded() {
        val activity = openSettings()
        clickText(context.getString(R.string.profile), 2.0)
        clickText(context.getString(R.string.D3), 2.0)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(picker)
        val photo = File(context.filesDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(until(5.0) { ThingHomeSdk.getUserInstance().user?.headPic?.startsWith("file:") == true })
    }

    @Test
    fun phoneIsBoundWithTheCodeSentToIt() {
        openSettings()
        clickTag("setting_account", 2.0)
        clickText(context.getString(R.string.m3), 2.0)
        assertTrue(hasTag("auth_code_sending_screen"))
        typeTag("auth_signup_email_input", "01012345678")
        clickTag("auth_signup_send_code", 3.0)
        val code = ShadowLog.getLogs().mapNotNull {
            Regex("verification code for 01012345678 .*: (\\d{6})").find(it.msg)?.groupValues?.get(1)
        }.last()
        typeTag("auth_verification_code_input", code)
        ComposeDriver.run(3.0)
        assertEquals("01012345678", ThingHomeSdk.getUserInstance().user?.mobile)
    }

    @Test
    fun chosenLanguageIsStoredAndTheAppRestarts() {
        val activity = openSettings()
        clickText(context.getString(R.string.language), 2.0)
        clickText("日本語", 2.0)
        // The confirm ends the process; the exit is caught so the test can look at what it left.
        val exits = ExitTrap()
        System.setSecurityManager(exits)
        try {
            ComposeDriver.confirmDialog(2.0)
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(exits.exited)
        val prefs = context.getSharedPreferences("hejhome_app_language", 0)
        assertEquals("ja", prefs.getString("locale", null))
        val restart = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /** Turns the process exit of the language confirm into an exception. */
    private class ExitTrap : SecurityManager() {
        var exited = false
        override fun checkExit(status: Int) {
            exited = true
            throw SecurityException("exit $status")
        }
        override fun checkPermission(perm: java.security.Permission?) {}
    }
}
