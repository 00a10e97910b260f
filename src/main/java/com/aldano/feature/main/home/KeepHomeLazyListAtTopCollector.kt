/*
 * Keeps the latest at-top flag for the home list in a MutableState that can be read from
 * elsewhere.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 목록이 맨 위에 있는지 여부를 수집해 [listWasAtTop] 에 반영한다.
 */
internal class KeepHomeLazyListAtTopCollector(
    private val listWasAtTop: MutableState<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onIsAtTopCollected(value)
    }

    private fun onIsAtTopCollected(isAtTop: Boolean) {
        // Writing MutableState.value notifies snapshot readers, so composables that read
        // listWasAtTop recompose when the flag changes.
        listWasAtTop.value = isAtTop
    }
}
