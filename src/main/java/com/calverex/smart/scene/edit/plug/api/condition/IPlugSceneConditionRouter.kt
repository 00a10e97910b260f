package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/** The condition router's earlier form: the schedule page opened with no result launcher. */
interface IPlugSceneConditionRouter {

    @Deprecated("not recommend to use", ReplaceWith("launchTimerActivity(context, param, resultLauncher)"))
    fun launchTimerActivity(context: Context, param: TimerConditionRouter): PlugSceneResponse<Boolean>
}
