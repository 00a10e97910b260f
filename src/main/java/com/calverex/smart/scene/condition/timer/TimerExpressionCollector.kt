package com.calverex.smart.scene.condition.timer

import com.calverex.smart.scene.business.extensions.TimerExpression
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.model.condition.SceneCondition
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the schedule being edited: its time on the picker and its repeat days on the repeat cell.
 */
class TimerExpressionCollector(
    private val activity: TimerActivity
) : FlowCollector<TimerExpression?> {

    override suspend fun emit(value: TimerExpression?) {
        if (value == null || !activity.isListenerInitialized()) return
        value.time?.split(":")?.takeIf { it.size >= 2 }?.let { (hour, minute) ->
            activity.listener?.setExpressionHour(hour.toInt())
            activity.listener?.setExpressionMinute(minute.toInt())
        }
        activity.binding.cellLoop.infoText = SceneCondition().apply {
            entityType = 6
            expr = listOf(mapOf("loops" to value.loops, "date" to value.date, "time" to value.time))
        }.subtitle(activity)
    }
}
