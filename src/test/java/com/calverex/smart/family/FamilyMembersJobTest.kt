package com.calverex.smart.family

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.familymember.activity.AddMemberActivity
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Members, from the app's start: on the home's settings (route thingsh_family_setting) the
 * owner adds a member by account, gives it the administrator role on its page and, the member not
 * having answered yet, calls its invitation off (the member leaves the home); an account the cloud
 * does not know is refused and no member is added.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyMembersJobTest {
    private lateinit var home: HomeBean

    @Before
    fun accountsAndHome() {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("friend@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for friend@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("friend@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        user.loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun members(): List<MemberBean> {
        var list: List<MemberBean> = emptyList()
        ThingHomeSdk.getMemberInstance().queryMemberList(home.homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(memberBeans: List<MemberBean>) { list = memberBeans }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        return list
    }

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString().startsWith(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun tap(root: View, text: String) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight.coerceAtLeast(1920))
        var view = find(root, text) ?: throw AssertionError("no \"$text\" in ${AppStart.screenTexts(root)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The next activity started for [name], skipping others the running app started meanwhile. */
    private fun started(from: android.app.Activity, name: String): android.content.Intent =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == name }
            ?: throw AssertionError("$name was not started")

    private fun openSettings(): FamilySettingActivity {
        val main = AppStart.launch("", 3)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "thingsh_family_setting", Bundle().apply { putLong("homeId", home.homeId) }))
        idle()
        val intent = started(main, FamilySettingActivity::class.java.name)
        val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, intent).setup().get()
        idle()
        return settings
    }

    private fun addMember(settings: FamilySettingActivity, account: String): AddMemberActivity {
        tap(settings.findViewById(R.id.rcv_family_setting), settings.getString(R.string.add_member))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, settings.getString(R.string.family_share_app_account))
        val intent = started(settings, AddMemberActivity::class.java.name)
        val page = Robolectric.buildActivity(AddMemberActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(R.id.et_member_name).setText("Friend")
        page.findViewById<EditText>(R.id.et_account).setText(account)
        tap(page.toolBar, page.getString(R.string.save))
        return page
    }

    @Test
    fun ownerAddsAMemberByAccountGivesItARoleAndTakesItOut() {
        val settings = openSettings()
        val page = addMember(settings, "friend@test.dev")
        assertTrue(page.isFinishing)
        val added = members().single { it.account == "friend@test.dev" }
        assertEquals("Friend", added.nickName)
        assertEquals(0, added.role)

        // back on the settings page, the new member's row opens its page
        settings.onActivityResult(0, shadowOf(page).resultCode, null)
        idle()
        tap(settings.findViewById(R.id.rcv_family_setting), "Friend")
        val intent = started(settings, FamilyMemberActivity::class.java.name)
        val member = Robolectric.buildActivity(FamilyMemberActivity::class.java, intent).setup().get()
        idle()
        val list = member.findViewById<RecyclerView>(R.id.rv_member_setting)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val texts = AppStart.screenTexts(list)
        assertTrue(texts.toString(), "Friend" in texts && "friend@test.dev" in texts && member.getString(R.string.family_ordinary_member) in texts)
        tap(list, member.getString(R.string.family_role_setting))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, member.getString(R.string.family_admin))
        assertEquals(1, members().single { it.account == "friend@test.dev" }.role)

        // the member has not answered the invitation yet: calling it off takes the member out
        tap(list, member.getString(R.string.family_member_cancel_invitation))
        assertTrue(member.isFinishing)
        assertEquals(FamilyMemberActivity.RESULT_MEMBER_UPDATE, shadowOf(member).resultCode)
        assertFalse(members().any { it.account == "friend@test.dev" })
    }

    @Test
    fun anAccountTheCloudDoesNotKnowIsRefused() {
        val settings = openSettings()
        val before = members().size
        val page = addMember(settings, "nobody@test.dev")
        assertFalse(page.isFinishing)
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        assertTrue(AppStart.screenTexts(tip.window!!.decorView).any { "nobody@test.dev" in it })
        assertEquals(before, members().size)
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
