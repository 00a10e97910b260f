/*
 * Wraps alarm phone and SMS reminder repository calls in the base UseCase's execute, so each
 * suspend method returns a Result rather than the repository's raw value. getAlarmTimesCount picks
 * the repository call from the ServerType. The mini-app code request forwards the type's string
 * value. onDestroy passes teardown on to the repository.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount

class AlarmTimesUsecase(private val repo: AlarmRemindRepository) : UseCase() {

    suspend fun getThirdIntegration(): Result<List<ThirdIntegrationBean>> = run {
        execute {
            repo.getThirdIntegration()
        }
    }

    /**
     * PHONE calls the repository with no argument and SMS passes its value string. NONE never
     * reaches the repository and returns an Error result directly.
     */
    suspend fun getAlarmTimesCount(serverType: ServerType): Result<AlarmTimesCount> = when(serverType){
        ServerType.PHONE -> { execute { repo.getAlarmPhoneTimesCount() } }
        ServerType.SMS -> { execute { repo.getAlarmSMSTimesCount(serverType.value) } }
        ServerType.NONE -> Result.Error(ErrorException("",""))
    }

    suspend fun getAlarmMiniAppCode(gid: String,serverType:ServerType): Result<String> = run {
        execute {
            repo.getAlarmMiniAppCode(gid,serverType.value)
        }
    }

    override fun onDestroy() {
       repo.onDestroy()
    }

    suspend fun sendAlarmPhoneAudition(gid:String) : Result<Int> = run {
        execute {
            repo.sendAlarmPhoneAudition(gid)
        }
    }
}
