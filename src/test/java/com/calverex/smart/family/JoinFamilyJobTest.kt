package com.calverex.smart.family

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.JoinFamilyActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.InviteMessageBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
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
 * Members, invitations: the owner's invitation code, typed on the page the route
 * "join_family" opens, makes the other account a member of the home; a code nobody handed out is
 * refused with a message and joins nothing.
 */
@RunWith(RobolectricTestRunner::class)
class JoinFamilyJobTest {
    private var code = ""

    private fun register(name: String) {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName(name, "", "1", 1, null)
        val verify = ShadowLog.getLogs().last { it.msg.contains("verification code for $name") }.msg.substringAfterLast(": ")
        user.registerWithUserName(name, "", "1", verify, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Before
    fun ownerInvites() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        register("owner@test.dev")
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Lake house", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        ThingHomeSdk.getMemberInstance().getInvitationMessage(home!!.homeId, object : IThingDataCallback<InviteMessageBean> {
            override fun onSuccess(result: InviteMessageBean) { code = result.invitationCode }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        register("guest@test.dev")
    }

    private fun homeNames(): List<String> {
        var names = emptyList<String>()
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) { names = homeBeans.orEmpty().map { it.name } }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        return names
    }

    private fun joinWith(typed: String): JoinFamilyActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "join_family"))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(caller).nextStartedActivity
        assertEquals(JoinFamilyActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(JoinFamilyActivity::class.java, opened).setup().get()
        page.findViewById<EditText>(R.id.edt_invite_code).setText(typed)
        val confirm = page.findViewById<Button>(R.id.iv_invite_confirm)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun invitationCodeMakesTheAccountAMember() {
        assertFalse("Lake house" in homeNames())
        val page = joinWith(code.lowercase())
        assertTrue(page.isFinishing)
        assertEquals(FamilyManageActivity.RESULT_UPDATE, shadowOf(page).resultCode)
        assertTrue("Lake house" in homeNames())
    }

    @Test
    fun unknownCodeIsRefused() {
        val wrong = if (code == "ABCD2345") "ABCD2346" else "ABCD2345"
        val page = joinWith(wrong)
        assertFalse(page.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse("Lake house" in homeNames())
    }
}
