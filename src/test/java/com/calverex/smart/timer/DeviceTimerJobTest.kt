package com.calverex.smart.timer

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.LocalTimers
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.manager.ThingTimerUseCase
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Timers: a timer added for a device is listed, switched off, and deleted; a switched-off
 * timer does not switch the device when it is due.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTimerJobTest {
    private var homeId = 0L

    @Before
    fun signInWithHome() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        LocalTimers.get().reset()
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("timer@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for timer@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("timer@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"plug1","name":"Plug","dps":{"1":false}}"""), homeId)
    }

    private class Result : IThingTimerCallBack {
        var list: List<AlarmTimerBean?>? = null
        var failed: Int = 0
        override fun fail(errorCode: Int, errorMsg: String) { failed = errorCode }
        override fun successful(list: List<AlarmTimerBean?>?) { this.list = list }
    }

    private fun request(timerId: String = "", open: Boolean = false) = TimerManagerBuilder().apply {
        deviceId = "plug1"
        category = "switch"
        this.timerId = timerId
        isOpen = open
        callback = Result()
    }

    @Test
    fun addListSwitchOffAndDeleteATimer() {
        var added: AlarmTimerBean? = null
        val setting = TimerUseCaseManager.getNewTimerSettingUseCase(
            TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService()),
            object : ITimerSettingUseCase.ICallback {
                override fun error(code: String?, msg: String) = throw AssertionError(msg)
                override fun deviceIsNull() {}
                override fun deviceNotNull(deviceBean: DeviceBean) {}
                override fun supportTimerNotice(support: Boolean) {}
                override fun addNewTimerSuccess(timer: AlarmTimerBean) { added = timer }
                override fun updateSuccess(timer: AlarmTimerBean) {}
            })
        setting.addNewTimer("switch", "plug1", 0, AlarmTimerBean().apply {
            time = "07:30"; value = """{"1":true}"""; loops = "0111110"
        })
        val id = added!!.groupId

        val list = request()
        ThingTimerUseCase().getTimerList(list)
        val listed = (list.callback as Result).list!!
        assertEquals(listOf("07:30"), listed.map { it!!.time })
        assertEquals("0111110", listed[0]!!.loops)
        assertEquals(1, listed[0]!!.status)

        ThingTimerUseCase().updateTimerStatus(request(id, open = false))
        LocalTimers.get().fire(id.toLong())
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("plug1").dps["1"])
        val afterOff = request()
        ThingTimerUseCase().getTimerList(afterOff)
        assertEquals(0, (afterOff.callback as Result).list!![0]!!.status)

        ThingTimerUseCase().deleteTimer(request(id))
        val afterDelete = request()
        ThingTimerUseCase().getTimerList(afterDelete)
        assertTrue((afterDelete.callback as Result).list!!.isEmpty())
    }
}
