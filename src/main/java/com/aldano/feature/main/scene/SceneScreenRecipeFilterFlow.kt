/*
 * Builds a Flow that collects the source through SceneScreenRecipeFilterCollector on each collect
 * call, so the filtering is applied separately to every subscription.
 */
package com.aldano.feature.main.scene

import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only RECIPE tab values
 */
private fun SceneScreenRecipeFilterFlow(source: Flow<MainTab>) =
    object : Flow<MainTab> {
        override suspend fun collect(collector: FlowCollector<MainTab>) {
            source.collect(SceneScreenRecipeFilterCollector(collector))
        }
    }
