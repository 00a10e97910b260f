package com.calverex.smart.sharedevice

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import com.calverex.smart.sharedevice.ui.DeviceAppLinkDispatchActivity
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity
import com.calverex.smart.sharedevice.ui.SharedActivity
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * From the app's start, as the device detail opens sharing: the share service the detail
 * looks up opens a device's share screen and a group's through the share module's routes; the
 * group's page shares the group with an app account, lists it (as does the shares-sent list) and
 * stops sharing with it. A share link this machine's cloud does not know is told and its page
 * closes.
 */
@RunWith(RobolectricTestRunner::class)
class ShareRouteJobTest {

    private fun signInAndStart(): android.app.Activity {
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
        return AppStart.launch("", seconds = 5)
    }

    @Test
    fun detailShareEntriesOpenTheShareScreensAndTheGroupIsShared() {
        val main = signInAndStart()
        val service = MicroContext.findServiceByInterface<AbsDeviceShareService>(AbsDeviceShareService::class.java.name)

        service.gotoShareDevice(main, "vdevplug0001")
        AppStart.run(1)
        val deviceShare = shadowOf(main).nextStartedActivity
        assertEquals(AddShareMainActivity::class.java.name, deviceShare.component?.className)
        assertEquals("vdevplug0001", deviceShare.getStringExtra("devId"))

        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevplug0003","name":"Desk plug","productId":"plug0001","dps":{"1":false}}"""), homeId)
        var groupId = 0L
        ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plugs", listOf("vdevplug0001", "vdevplug0003"),
            object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long?) { groupId = result!! }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        service.gotoShareGroup(main, groupId)
        AppStart.run(1)
        val groupShare = shadowOf(main).nextStartedActivity
        assertEquals(GroupShareEditActivity::class.java.name, groupShare.component?.className)
        val page = Robolectric.buildActivity(GroupShareEditActivity::class.java, groupShare).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_group_shared)
        assertEquals(0, list.adapter!!.itemCount)

        page.findViewById<View>(R.id.tv_group_share_add).performClick()
        val forNewShare = shadowOf(page).nextStartedActivityForResult
        assertEquals(AddNewPersonShareActivity::class.java.name, forNewShare.intent.component?.className)
        val newShare = Robolectric.buildActivity(AddNewPersonShareActivity::class.java, forNewShare.intent).setup().get()
        newShare.findViewById<EditText>(R.id.phone).setText("friend@test.dev")
        newShare.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_commit, 0)
        AppStart.run(1)
        shadowOf(page).receiveResult(forNewShare.intent, shadowOf(newShare).resultCode, shadowOf(newShare).resultIntent)
        AppStart.run(1)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("friend@test.dev", row.findViewById<TextView>(R.id.tv_phone_number).text.toString())

        // the shares-sent list (route "friend") lists the account too
        UrlRouter.execute(UrlRouter.makeBuilder(main, "friend", Bundle()))
        AppStart.run(1)
        val sent = Robolectric.buildActivity(SharedActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.run(1)
        val users = sent.findViewById<RecyclerView>(R.id.rv_shared_users)
        users.measure(0, 0)
        users.layout(0, 0, 1080, 1920)
        assertEquals("friend@test.dev", users.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_phone_number).text.toString())

        row.performClick()
        ShadowDialog.getLatestDialog()
            .findViewById<View>(com.calverex.smart.uispecs.R.id.uispecs_dialog_confirm).performClick()
        AppStart.run(1)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aShareLinkTheCloudDoesNotKnowIsToldAndClosed() {
        val main = signInAndStart()
        UrlRouter.execute(UrlRouter.makeBuilder(main, "share_link", Bundle().apply { putString("code", "QX7K2M") }))
        AppStart.run(1)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DeviceAppLinkDispatchActivity::class.java.name, started.component?.className)
        val link = Robolectric.buildActivity(DeviceAppLinkDispatchActivity::class.java, started).setup().get()
        AppStart.run(1)
        assertTrue(link.isFinishing)
        assertEquals("share links are not kept by this cloud", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShareLinkRoutedWithTheApplicationContextOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        ShareDeviceApp().route(app, "share_link", Bundle().apply { putString("code", "QX7K2M") }, 0)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceAppLinkDispatchActivity::class.java.name, started.component?.className)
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
