package com.calverex.smart.message.base.activity.remind.repository

import android.content.Context
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.MenuUtils
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/**
 * The reminder switch of an alarm push kind (kept in SwitchUtils and in the cloud) and its
 * repeat-remind interval (in the cloud).
 */
class RepeatRemindRepository(private val context: Context) {
    private val business = Business()

    /** The switch row and, while it is on, the interval row. */
    fun getRemindList(minute: Int, pushType: PushType): List<MenuBean> {
        val open = isOpen(pushType)
        val rows = mutableListOf<IMenuBean>()
        rows.add(IMenuBean().apply {
            tag = "TAG_OPEN_REMIND"
            title = context.getString(R.string.thing_open_remind)
            switchMode = if (open) 1 else 2
            target = ""
        })
        if (open) {
            rows.add(IMenuBean().apply {
                tag = "TAG_REPEAT_REMIND"
                title = context.getString(R.string.thing_repeat_remind_time)
                subTitle = context.getString(R.string.thing_remind_minute, minute)
                click = "1"
                target = ""
            })
        }
        return MenuUtils.IMenuBeansChangeToMenuBeans(listOf(rows))
    }

    suspend fun getNonRepeatRemindMinute(pushType: PushType): AlarmRemindBean = awaitBusiness { listener ->
        val params = ApiParams("thing.m.msg.remind.duration.get", "1.0")
        params.putPostData("pushType", pushType.type)
        business.asyncRequest(params, AlarmRemindBean::class.java, listener)
    }

    suspend fun setNonRepeatRemindMinute(pushType: PushType, noRepeatRemindDuration: Int): Boolean = awaitBusiness { listener ->
        val params = ApiParams("thing.m.msg.remind.duration.set", "1.0")
        params.putPostData("pushType", pushType.type)
        params.putPostData("noRepeatRemindDuration", noRepeatRemindDuration)
        business.asyncRequestBoolean(params, listener)
    }

    suspend fun getSwitchStateByServer(pushType: PushType): Boolean = awaitData { callback ->
        ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, callback)
    }

    suspend fun setSwitchStateByServer(pushType: PushType, check: Boolean): Boolean = awaitData { callback ->
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, check, callback)
    }

    fun isChange(pushType: PushType, checked: Boolean): Boolean = isOpen(pushType) != checked

    fun updateLocalRemind(pushType: PushType, checked: Boolean) {
        when (pushType) {
            PushType.PUSH_ALARM_SYSTEM -> SwitchUtils.setAlarmSystemSwitch(checked)
            PushType.PUSH_ALARM_PHONE -> SwitchUtils.setAlarmPhoneSwitch(checked)
            PushType.PUSH_ALARM_SMS -> SwitchUtils.setAlarmSMSSwitch(checked)
            else -> {}
        }
    }

    private fun isOpen(pushType: PushType): Boolean = when (pushType) {
        PushType.PUSH_ALARM_SYSTEM -> SwitchUtils.isAlarmSystemSwitch()
        PushType.PUSH_ALARM_PHONE -> SwitchUtils.isAlarmPhoneSwitch()
        PushType.PUSH_ALARM_SMS -> SwitchUtils.isAlarmSMSSwitch()
        else -> false
    }

    fun onDestroy() {
        business.onDestroy()
    }
}
