package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.api.ITimerUseCase

object TimerUseCaseManager {
    @JvmStatic
    fun <D : AlarmTimerBean> getNewTimerUseCase(repository: ITimerRepository<D>?, callback: ITimerUseCase.ICallback?): ITimerUseCase =
        TimerUseCase(repository, callback)

    /** BLE timers reach this machine's devices through the cloud, so they use the same use case. */
    @JvmStatic
    fun <D : AlarmTimerBean> getNewBleTimerUseCases(repository: ITimerRepository<D>?, callback: ITimerUseCase.ICallback?): ITimerUseCase =
        TimerUseCase(repository, callback)

    @JvmStatic
    fun getNewTimerSettingUseCase(repository: ITimerSettingRepository?, callback: ITimerSettingUseCase.ICallback?): ITimerSettingUseCase =
        TimerSettingUseCase(repository, callback)
}
