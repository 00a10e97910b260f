/*
 * Passes repeat-reminder settings for a PushType through to RepeatRemindRepository. The server
 * switch and non-repeat interval calls are suspend and go through execute to yield a Result. The
 * reminder menu list, the change check and the local update are plain synchronous passthroughs.
 * onDestroy forwards cleanup to the repository.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

class RepeatRemindUsecase(private val repo: RepeatRemindRepository) : UseCase() {

    /**
     * The repository builds the list from minute as given, and the list is not wrapped in a
     * Result.
     */
    fun getRemindList(minute: Int, pushType: PushType): List<MenuBean> = run {
        repo.getRemindList(minute, pushType)
    }

    suspend fun getNonRepeatRemindMinute(pushType: PushType):Result<AlarmRemindBean> = run{
        execute { repo.getNonRepeatRemindMinute(pushType) }
    }

    suspend fun getSwitchStateByServer(pushType: PushType):Result<Boolean> = run {
        execute { repo.getSwitchStateByServer(pushType) }
    }

    suspend fun setSwitchStateByServer(pushType: PushType,check:Boolean): Result<Boolean>  = run {
        execute { repo.setSwitchStateByServer(pushType,check) }
    }

    suspend fun setNonRepeatRemindMinute(pushType: PushType, noRepeatRemindDuration: Int):Result<Boolean> = run{
        execute { repo.setNonRepeatRemindMinute(pushType,noRepeatRemindDuration) }
    }

    /**
     * The repository's answer comes back unchanged, with no Result wrapping, so any exception it
     * throws reaches the caller.
     */
    fun isChange(pushType: PushType,checked:Boolean):Boolean = run {
        repo.isChange(pushType,checked)
    }

    fun updateLocalRemind(pushType: PushType, checked: Boolean) = run {
        repo.updateLocalRemind(pushType,checked)
    }

    override fun onDestroy() {
        repo.onDestroy()
    }


}
