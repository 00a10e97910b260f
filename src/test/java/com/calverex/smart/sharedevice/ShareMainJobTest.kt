package com.calverex.smart.sharedevice

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
import com.calverex.smart.sharedevice.ui.AddShareMainActivity
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * On the share main screen, opened for a device as its routes open it: "share with an app
 * account" leads to the new-share screen; once it shares the device, the main screen says so, and
 * its members page lists the account.
 */
@RunWith(RobolectricTestRunner::class)
class ShareMainJobTest {

    private fun register(account: String) {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName(account, "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for $account") }.msg.substringAfterLast(": ")
        user.registerWithUserName(account, "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        register("friend@test.dev")
        register("owner@test.dev")
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
    }

    @Test
    fun sharedFromTheMainScreenAndListedOnItsMembersPage() {
        val open = Intent(RuntimeEnvironment.getApplication(), AddShareMainActivity::class.java).putExtra("devId", "vdevgas00001")
        val main = Robolectric.buildActivity(AddShareMainActivity::class.java, open).setup().get()

        main.findViewById<android.view.View>(R.id.menu_app_share).performClick()
        val forNewShare = shadowOf(main).nextStartedActivityForResult
        assertEquals(AddNewPersonShareActivity::class.java.name, forNewShare.intent.component?.className)
        val newShare = Robolectric.buildActivity(AddNewPersonShareActivity::class.java, forNewShare.intent).setup().get()
        newShare.findViewById<EditText>(R.id.phone).setText("friend@test.dev")
        newShare.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_commit, 0)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).receiveResult(forNewShare.intent, shadowOf(newShare).resultCode, shadowOf(newShare).resultIntent)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.uispecs_toast_text)
        assertEquals(main.getString(R.string.thing_share_succeed), toast.text.toString())

        main.findViewById<android.view.View>(R.id.iv_menu_security).performClick()
        val forManager = shadowOf(main).nextStartedActivity
        assertEquals(ShareDeviceManagerActivity::class.java.name, forManager.component?.className)
        val manager = Robolectric.buildActivity(ShareDeviceManagerActivity::class.java, forManager).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = manager.findViewById<RecyclerView>(R.id.smrv)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("friend@test.dev", row.findViewById<TextView>(R.id.tv_phone_number).text.toString())
    }
}
