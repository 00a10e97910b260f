package com.calverex.smart.scene.device.datapoint

import kotlinx.coroutines.flow.FlowCollector

/** A light's advanced ability chosen in its mini app: the edited action takes it and the page closes. */
internal class LightAdvancedAbilityDpCollector(
    private val activity: EditActionDatapointListActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.onNextClick()
    }
}
