/*
 * Adapts a flow of index and offset pairs into the two-argument callback by unpacking each pair.
 */
package com.aldano.feature.main.home

import kotlinx.coroutines.flow.FlowCollector

internal class HomeParentScrollPositionCollector(
    private val onScrollPositionChanged: (Int, Int) -> Unit
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        onScrollPositionChanged(value.first, value.second)
    }
}
