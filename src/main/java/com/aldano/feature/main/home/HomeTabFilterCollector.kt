/*
 * Forwards a tab value to the downstream collector only when it equals HOME. Every other tab is
 * dropped without notice.
 */
package com.aldano.feature.main.home

import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.FlowCollector

internal class HomeTabFilterCollector(
    private val collector: FlowCollector<MainTab>,
) : FlowCollector<MainTab> {
    override suspend fun emit(value: MainTab) {
        if (value == MainTab.HOME) collector.emit(value)
    }
}
