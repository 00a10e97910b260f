/*
 * Filters a MainTab flow by forwarding only RECIPE values to the downstream collector and dropping
 * every other tab.
 */
package com.aldano.feature.main.scene

import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.FlowCollector

internal class SceneScreenRecipeFilterCollector(
    private val collector: FlowCollector<MainTab>,
) : FlowCollector<MainTab> {
    override suspend fun emit(value: MainTab) {
        if (value == MainTab.RECIPE) collector.emit(value)
    }
}
