/*
 * Wraps a tab flow so that its collectors receive only HOME values. Each collect subscribes to the
 * source afresh through a filtering collector.
 */
package com.aldano.feature.main.home

import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HomeTabFilterFlow(
    private val source: Flow<MainTab>,
) : Flow<MainTab> {
    override suspend fun collect(collector: FlowCollector<MainTab>) {
        source.collect(HomeTabFilterCollector(collector))
    }
}
