/*
 * Forwards each collected (index, offset) pair to the callback held in a State, splitting the pair
 * into two arguments.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDevicePageScrollCollector(
    private val currentOnDeviceScrollPositionChanged: State<(Int, Int) -> Unit>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        onDeviceScrollPositionChangedCollected(value)
    }

    private fun onDeviceScrollPositionChangedCollected(pair: Pair<Int, Int>) {
        val (index, offset) = pair
        // State.value is read on every emission, so a callback swapped in after collection started
        // is the one that runs.
        currentOnDeviceScrollPositionChanged.value.invoke(index, offset)
    }
}
