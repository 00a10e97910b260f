package com.calverex.smart.scene.action.delay

import com.calverex.smart.scene.model.action.SceneAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a delay on the pickers: its "minutes" total split into hours and minutes, and its seconds.
 */
class DelayDataCollector(
    private val activity: DelayActivity
) : FlowCollector<SceneAction?> {

    override suspend fun emit(value: SceneAction?) {
        val minutes = (value?.executorProperty?.get("minutes") as? String)?.toIntOrNull() ?: return
        val seconds = (value.executorProperty?.get("seconds") as? String)?.toIntOrNull() ?: 0
        activity.binding.pickerHour.value = minutes / 60
        activity.binding.pickerMinute.value = minutes % 60
        activity.binding.pickerSecond.value = seconds
    }
}
