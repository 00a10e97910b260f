package com.calverex.smart.sharedevice

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity
import com.calverex.smart.sharedevice.ui.SharedActivity
import com.calverex.smart.sharedevice.ui.UserShareDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * A member's shared devices, from the app's start: the shares-sent list (route "friend")
 * opens the account's share detail, which lists the devices shared with it; the add button's page
 * shares one more device with the account, and the detail reloads; a device's removal asks twice,
 * then stops sharing it.
 */
@RunWith(RobolectricTestRunner::class)
class UserShareDetailJobTest {

    private var memberId = 0L

    private fun openDetail(): Pair<Activity, UserShareDetailActivity> {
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
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getDeviceShareInstance().addShareWithAccount(homeId, "1", "friend@test.dev", listOf("vdevplug0001"),
            object : IThingResultCallback<SharedUserInfoBean> {
                override fun onSuccess(result: SharedUserInfoBean?) { memberId = result!!.memeberId }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })

        UrlRouter.execute(UrlRouter.makeBuilder(main, "friend", Bundle()))
        AppStart.run(1)
        val sent = Robolectric.buildActivity(SharedActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.run(1)
        val users = sent.findViewById<RecyclerView>(R.id.rv_shared_users)
        layOut(users)
        users.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(sent).nextStartedActivity
        assertEquals(UserShareDetailActivity::class.java.name, started.component?.className)
        val detail = Robolectric.buildActivity(UserShareDetailActivity::class.java, started).setup().get()
        AppStart.run(1)
        return sent to detail
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun names(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_devs_name).text.toString()
        }
    }

    private fun sharedIds(): List<String> {
        var ids = emptyList<String>()
        ThingHomeSdk.getDeviceShareInstance().getUserShareInfo(memberId, object : IThingResultCallback<ShareSentUserDetailBean> {
            override fun onSuccess(result: ShareSentUserDetailBean?) { ids = result!!.devices.map { it.devId } }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return ids
    }

    private fun findChecked(view: View, text: String): CheckedTextView? = when {
        view is CheckedTextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findChecked(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theShareListOpensAMembersDevicesAndTheAddPageSharesOneMore() {
        val (_, detail) = openDetail()
        assertEquals("friend@test.dev", detail.findViewById<TextView>(R.id.user_info).text.toString())
        val list = detail.findViewById<RecyclerView>(R.id.recycler_shared_device_list)
        assertEquals(listOf("Living room plug"), names(list))

        detail.findViewById<View>(R.id.add_device_button).performClick()
        val forAdd = shadowOf(detail).nextStartedActivity
        assertEquals(AddShareDevicesActivity::class.java.name, forAdd.component?.className)
        val add = Robolectric.buildActivity(AddShareDevicesActivity::class.java, forAdd).setup().get()
        AppStart.run(1)
        layOut(add.window.decorView)
        findChecked(add.window.decorView, "Bedroom light")!!.performClick()
        add.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_commit, 0)
        AppStart.run(1)

        assertEquals(listOf("vdevplug0001", "vdevlight001"), sharedIds())
        assertEquals(true, add.isFinishing)
        assertEquals(listOf("Living room plug", "Bedroom light"), names(list))
    }

    @Test
    fun removingASharedDeviceAsksTwiceThenStopsSharingIt() {
        val (_, detail) = openDetail()
        val list = detail.findViewById<RecyclerView>(R.id.recycler_shared_device_list)
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(1)
        assertEquals(listOf("vdevplug0001"), sharedIds())
        ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(1)

        assertEquals(emptyList<String>(), sharedIds())
        assertEquals(emptyList<String>(), names(list))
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
