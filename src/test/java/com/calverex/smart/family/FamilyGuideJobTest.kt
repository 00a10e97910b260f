package com.calverex.smart.family

import android.os.Looper
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Homes, the no-home guide: it names the signed-in account on its log-out line, cannot be
 * left with Back, and asks before the guide is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyGuideJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("guide@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for guide@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("guide@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Test
    fun guideNamesAccountAndAsksBeforeSkipping() {
        val guide = Robolectric.buildActivity(FamilyCreationGuideActivity::class.java).setup().get()
        val logout = guide.findViewById<TextView>(R.id.family_guide_logout)
        assertEquals(guide.getString(R.string.family_guide_logout_text, "guide@test.dev"), logout.text.toString())

        guide.onBackPressed()
        assertFalse(guide.isFinishing)

        guide.findViewById<android.view.View>(R.id.family_guide_skip_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(guide.isFinishing)
    }
}
