package com.calverex.smart.sharedevice

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity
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
 * On the share screens: the new-share screen, opened for a device as the share pages open it,
 * shares the device with the typed account in the cloud and reports "shared" to its caller; an
 * account the cloud does not know is refused on the screen and nothing is shared.
 */
@RunWith(RobolectricTestRunner::class)
class NewPersonShareScreenTest {

    private var homeId = 0L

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
        // The devices of this machine join the first home made.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        homeId = home.homeId
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
    }

    /** The new-share screen for one device, with the intent the share pages hand it. */
    private fun openNewShare(): AddNewPersonShareActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddNewPersonShareActivity::class.java)
            .putExtra(AddNewPersonShareActivity.ADD_SHARE_USER_TYPE, AddNewPersonShareActivity.ADD_DEV_SHARE_USER_TYPE)
            .putStringArrayListExtra(AddNewPersonShareActivity.DEVICES_LIST_TO_SHARE, arrayListOf("vdevgas00001"))
        return Robolectric.buildActivity(AddNewPersonShareActivity::class.java, intent).setup().get()
    }

    private fun commit(screen: AddNewPersonShareActivity, account: String) {
        screen.findViewById<EditText>(R.id.phone).setText(account)
        screen.findViewById<Toolbar>(R.id.toolbar_top_view).menu.performIdentifierAction(R.id.action_commit, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sharedAccounts(): List<String> {
        var accounts = listOf<String>()
        MicroContext.findServiceByInterface<AbsDeviceShareUseCaseService>(AbsDeviceShareUseCaseService::class.java.name)
            .obtainDeviceShareUseCase().getSharerListInHome(homeId, object : IThingResultCallback<List<SharedUserInfoBean>> {
                override fun onSuccess(result: List<SharedUserInfoBean>) { accounts = result.map { it.userAccount } }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        shadowOf(Looper.getMainLooper()).idle()
        return accounts
    }

    @Test
    fun aDeviceIsSharedWithTheTypedAccount() {
        val screen = openNewShare()
        commit(screen, "friend@test.dev")
        assertEquals(listOf("friend@test.dev"), sharedAccounts())
        assertTrue(screen.isFinishing)
        assertEquals(101, shadowOf(screen).resultCode)
    }

    @Test
    fun anUnknownAccountIsRefused() {
        val screen = openNewShare()
        commit(screen, "nobody@test.dev")
        assertTrue(sharedAccounts().isEmpty())
        assertFalse(screen.isFinishing)
        assertEquals("no account nobody@test.dev", ShadowToast.getTextOfLatestToast())
    }
}
