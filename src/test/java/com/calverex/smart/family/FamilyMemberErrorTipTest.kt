package com.calverex.smart.family

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Members, an error path from the app's start: the member page of a member whom another
 * admin has meanwhile taken out of the home; giving it a role fails, and the tip shows the cloud's
 * message, not its error code.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyMemberErrorTipTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

    private fun started(from: android.app.Activity, name: String): android.content.Intent =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == name }
            ?: throw AssertionError("$name was not started")

    @Test
    fun roleOfAMemberTakenOutMeanwhileShowsTheCloudsMessage() {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("gone@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for gone@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("gone@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        user.loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        lateinit var added: MemberBean
        ThingHomeSdk.getMemberInstance().addMember(home.homeId, "1", "gone@test.dev", "Gone", 0, object : IThingDataCallback<MemberBean> {
            override fun onSuccess(result: MemberBean) { added = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })

        val main = AppStart.launch("", 3)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "thingsh_family_setting", Bundle().apply { putLong("homeId", home.homeId) }))
        idle()
        val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, started(main, FamilySettingActivity::class.java.name)).setup().get()
        idle()
        tap(settings.findViewById(R.id.rcv_family_setting), "Gone")
        val member = Robolectric.buildActivity(FamilyMemberActivity::class.java, started(settings, FamilyMemberActivity::class.java.name)).setup().get()
        idle()

        ThingHomeSdk.getMemberInstance().removeMember(home.homeId, added.memberId, object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val list = member.findViewById<RecyclerView>(R.id.rv_member_setting)
        tap(list, member.getString(R.string.family_role_setting))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, member.getString(R.string.family_admin))
        val tip = ShadowToast.getTextOfLatestToast()
        assertTrue(tip, tip.startsWith("no member"))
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
