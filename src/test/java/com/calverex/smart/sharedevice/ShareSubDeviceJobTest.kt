package com.calverex.smart.sharedevice

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import com.calverex.smart.sharedevice.ui.ShareSubDeviceActivity
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Sharing a gateway's sub-devices, from the gateway's share entry: its share screen's "app
 * account" entry first lists the gateway's sub-devices; the picked ones are shared with the
 * account together with the gateway, the others are not.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSubDeviceJobTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sharedWith(devId: String): List<String> {
        var accounts: List<String> = emptyList()
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, object : IThingResultCallback<List<SharedUserInfoBean>> {
            override fun onSuccess(result: List<SharedUserInfoBean>) { accounts = result.map { it.userAccount } }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return accounts
    }

    @Test
    fun thePickedSubDevicesAreSharedWithTheGateway() {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("friend@test.dev", "", "82", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for friend@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("friend@test.dev", "", "82", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        user.loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        val cloud = LocalCloud.get()
        cloud.addMachineDevice(JSONObject("""{"devId":"gwhall","name":"Hall gateway","category":"wg2"}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"subdoor","name":"Door sensor","category":"mcs","parentDevId":"gwhall"}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"subgas","name":"Gas sensor","category":"rqbj","parentDevId":"gwhall"}"""), homeId)

        UrlRouter.execute(UrlRouter.makeBuilder(main, "panelMore",
            Bundle().apply { putString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "gwhall") }))
        idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        detail.findViewById<View>(com.calverex.smart.device_detail.R.id.ll_detail_share).performClick()
        AppStart.run(1)
        val share = Robolectric.buildActivity(AddShareMainActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        share.findViewById<View>(R.id.menu_app_share).performClick()
        idle()
        val toPick = shadowOf(share).nextStartedActivity
        assertEquals(ShareSubDeviceActivity::class.java.name, toPick.component?.className)
        val pick = Robolectric.buildActivity(ShareSubDeviceActivity::class.java, toPick).setup().get()
        idle()
        val list = pick.findViewById<RecyclerView>(R.id.rv_recycler_device)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val doorRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_devs_name).text.toString() == "Door sensor" }
        doorRow.performClick()
        val add = pick.getString(R.string.add) + "(1)"
        val confirm = AppStart.screenTexts(pick.window.decorView)
        assertEquals(true, add in confirm)

        pick.findViewById<Toolbar>(R.id.toolbar_top_view).let { bar ->
            var found: View? = null
            fun walk(v: View) {
                if (v is android.widget.TextView && v.text.toString() == add) found = v
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(bar)
            found!!.performClick()
        }
        idle()
        val toNewShare = shadowOf(pick).nextStartedActivity
        assertEquals(AddNewPersonShareActivity::class.java.name, toNewShare.component?.className)
        val newShare = Robolectric.buildActivity(AddNewPersonShareActivity::class.java, toNewShare).setup().get()
        newShare.findViewById<EditText>(R.id.phone).setText("friend@test.dev")
        newShare.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_commit, 0)
        idle()

        assertEquals(listOf("friend@test.dev"), sharedWith("gwhall"))
        assertEquals(listOf("friend@test.dev"), sharedWith("subdoor"))
        assertEquals(emptyList<String>(), sharedWith("subgas"))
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
