package com.calverex.smart.message

import android.os.Looper
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.controller.NodisturbSwitchController
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Message center, do-not-disturb switches: the switch screen's presenter lists the alarm
 * switch with its do-not-disturb schedule row; switching alarms off is sent to the cloud, and the
 * list then shows the switch off without the schedule row.
 */
@RunWith(RobolectricTestRunner::class)
class NoDisturbSwitchJobTest {

    private var alarms: List<MenuBean> = emptyList()

    private val view = object : NodisturbSwitchController.NodisturbSwitchView {
        override fun updateList(alarmSwitchList: List<MenuBean>, systemSwitchList: List<MenuBean>, notifySwitchList: List<MenuBean>) {
            alarms = alarmSwitchList
        }
        override fun jumpNoDisturbListActivity() {}
        override fun jumpNoDisturbSettingActivity() {}
        override fun jumpSystemAlarmActivity() {}
        override fun jumpLineNotifyActivity() {}
        override fun jumpNoDisturbMoreSettingActivity() {}
        override fun jumpPhoneOrMessageRemindActivity(tag: String?) {}
    }

    @Before
    fun signIn() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("dnd@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for dnd@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("dnd@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Test
    fun alarmSwitchIsTurnedOff() {
        val presenter = NodisturbSwitchController.NodisturbSwitchPresenter(RuntimeEnvironment.getApplication(), view)
        presenter.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("TAG_ALARM", "TAG_ALARM_DND"), alarms.map { it.tag })
        assertEquals(1, alarms[0].switchMode)

        presenter.onSwitchChecked(alarms[0], false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("TAG_ALARM"), alarms.map { it.tag })
        assertEquals(2, alarms[0].switchMode)
        var inCloud = true
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) { inCloud = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        assertFalse(inCloud)
        presenter.onDestroy()
    }
}
