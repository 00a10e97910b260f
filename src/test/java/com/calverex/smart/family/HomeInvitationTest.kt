package com.calverex.smart.family

import android.app.Activity
import android.os.Looper
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.api.listener.InvitationResultListener
import com.calverex.smart.family.widget.InvitationDialog
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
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
 * Invitations, a harmless mistake: accepting an invitation to a home that never invited
 * the user is refused by the cloud, and the invitation dialog reports the failure.
 */
@RunWith(RobolectricTestRunner::class)
class HomeInvitationTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("invitee@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for invitee@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("invitee@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Test
    fun acceptingAnInvitationThatDoesNotExistFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<String>()
        InvitationDialog.newBuilder().with(activity).homeId(4242L).homeName("Stranger's home")
            .listener(object : InvitationResultListener {
                override fun onAcceptSuccess(homeId: Long) { answers.add("accepted $homeId") }
                override fun onAcceptFailed(homeId: Long) { answers.add("failed $homeId") }
            }).show()

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("failed 4242"), answers)
    }
}
