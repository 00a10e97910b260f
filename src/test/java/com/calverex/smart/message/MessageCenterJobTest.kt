package com.calverex.smart.message

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result as MvpResult
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.message.base.bean.MessageStatusBean
import com.calverex.smart.message.base.bean.result.NetworkState
import com.calverex.smart.message.base.bean.result.Result
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Message center: an alarm of a home's device is listed by type, read and deleted through
 * the message repository; the do-not-disturb switch and a period are kept through the
 * do-not-disturb model.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCenterJobTest {

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("messages@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for messages@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("messages@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        // The devices of this machine join the first home made.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {}
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
    }

    private fun <T> result() = Result<T>(MutableLiveData(), MutableLiveData())

    private fun alarms(repo: MessageRepositoryImpl): List<MessageStatusBean> {
        val list = result<List<MessageStatusBean>>()
        repo.requestMessageListByType(1, 0, 20, list)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NetworkState.SUCCESS, list.networkState.value)
        return list.t.value!!
    }

    @Test
    fun alarmIsListedReadAndDeleted() {
        LocalCloud.get().reportDps("vdevgas00001", """{"1":"alarm"}""")
        val repo = MessageRepositoryImpl()

        val listed = alarms(repo)
        assertEquals(1, listed.size)
        assertEquals(5, listed[0].type)
        assertTrue(listed[0].data.isHasNotRead)

        repo.readAllMessages(1, result())
        assertFalse(alarms(repo)[0].data.isHasNotRead)

        val deleted = result<Boolean>()
        repo.deleteMessageByIds(1, listed[0].data.id, null, deleted)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, deleted.t.value)
        assertTrue(alarms(repo).isEmpty())
    }

    @Test
    fun doNotDisturbSwitchAndPeriodAreKept() {
        val answers = mutableMapOf<Int, Any?>()
        val handler = SafeHandler(this, Handler.Callback { msg: Message ->
            answers[msg.what] = (msg.obj as MvpResult).getObj()
            true
        })
        val model = NodisturbModel(RuntimeEnvironment.getApplication(), handler)

        model.nodisturbSetting(true)
        model.noDisturbAddAlarm("22:00", "07:00", "1111111", "[\"vdevgas00001\"]")
        model.getNoDisturbStatus()
        model.getNodisturbList()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, answers[NodisturbModel.WHAT_SET_NODISTURB_STATUS_OK])
        assertEquals(true, answers[NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK])
        @Suppress("UNCHECKED_CAST")
        val periods = answers[NodisturbModel.WHAT_GET_NODISTURB_LIST_OK] as List<DeviceAlarmNotDisturbVO>
        assertTrue(periods.any { it.startTime == "22:00" && it.endTime == "07:00" && it.devIds.contains("vdevgas00001") })
    }
}
