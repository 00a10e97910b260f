package com.calverex.smart.feedback

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity
import com.calverex.smart.feedback.base.activity.FeedbackActivity
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Help and feedback: the help-and-feedback route opens the feedback screen; feedback
 * sent from the add-feedback screen shows up there as a thread. A harmless mistake: an empty
 * description is refused on the screen and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("feedback@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for feedback@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("feedback@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    private fun send(message: String): AddFeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddFeedbackActivity::class.java)
            .putExtra("hdId", "").putExtra("hdType", 0)
        val add = Robolectric.buildActivity(AddFeedbackActivity::class.java, intent).setup().get()
        add.findViewById<EditText>(R.id.message).setText(message)
        add.findViewById<android.view.View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return add
    }

    @Test
    fun routeOpensFeedbackAndSentFeedbackIsListed() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, FeedbackRouter.ACTIVITY_HELP_AND_FEEDBACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        val add = send("The plug does not switch off")
        assertTrue(add.isFinishing)

        val list = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val rows = list.findViewById<ListView>(R.id.lv_feedback_list).adapter
        assertEquals(1, rows.count)
        assertEquals("The plug does not switch off", (rows.getItem(0) as FeedbackTalkBean).content)
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val add = send("   ")
        assertFalse(add.isFinishing)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_input_empty), ShadowToast.getTextOfLatestToast())
    }
}
