package com.calverex.smart.timer.manager.api

import com.calverex.smart.timer.sdk.model.TimerManagerBuilder

interface IThingTimerUseCase {
    fun getTimerList(builder: TimerManagerBuilder)

    fun deleteTimer(builder: TimerManagerBuilder)

    fun updateTimerStatus(builder: TimerManagerBuilder)

    fun onDestroy()
}
