package com.calverex.smart.sharedevice

import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService
import com.calverex.smart.sharedevice.model.SharedModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Share a device with another account: the share use case found through the service
 * registry shares a device of the current home with an account, lists that account among the
 * home's shares and stops sharing with it. A harmless mistake: an account the cloud does not
 * know is refused and nothing is shared.
 */
@RunWith(RobolectricTestRunner::class)
class ShareDeviceJobTest {

    private lateinit var home: HomeBean
    private val answers = mutableListOf<Pair<Int, Result?>>()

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
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        // The home is chosen as the current one, as the home screen does.
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
    }

    private fun model(): SharedModel {
        assertNotNull(MicroContext.findServiceByInterface<AbsDeviceShareUseCaseService>(AbsDeviceShareUseCaseService::class.java.name))
        val handler = SafeHandler(Looper.getMainLooper(), Handler.Callback { answers.add(it.what to it.obj as Result?); true })
        return SharedModel(RuntimeEnvironment.getApplication(), handler)
    }

    private fun last(): Pair<Int, Result?> {
        shadowOf(Looper.getMainLooper()).idle()
        return answers.last()
    }

    @Test
    fun deviceIsSharedListedAndUnshared() {
        val model = model()
        model.addDevsToMember(home.homeId, "", "friend@test.dev", listOf("vdevgas00001"), "1")
        val added = last()
        assertEquals(SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS, added.first)
        val member = added.second!!.obj as SharedUserInfoBean

        model.getSentList()
        val sent = last()
        assertEquals(SharedModel.WHAT_GET_SENT_LIST_SUCCESS, sent.first)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("friend@test.dev"), (sent.second!!.obj as List<SharedUserInfoBean>).map { it.userAccount })

        model.removeMember(member.memeberId.toString())
        assertEquals(SharedModel.WHAT_REMOVE_SENT_SUCCESS, last().first)
        model.getSentList()
        @Suppress("UNCHECKED_CAST")
        assertTrue((last().second!!.obj as List<SharedUserInfoBean>).isEmpty())
    }

    @Test
    fun unknownAccountIsRefused() {
        val model = model()
        model.addDevsToMember(home.homeId, "", "nobody@test.dev", listOf("vdevgas00001"), "1")
        val refused = last()
        assertEquals(SharedModel.WHAT_ERROR, refused.first)
        assertEquals("USER_NOT_EXIST", refused.second!!.errorCode)
        model.getSentList()
        @Suppress("UNCHECKED_CAST")
        assertTrue((last().second!!.obj as List<SharedUserInfoBean>).isEmpty())
    }
}
