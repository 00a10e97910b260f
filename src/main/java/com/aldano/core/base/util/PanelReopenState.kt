/*
 * Holds one process-wide boolean in a StateFlow, false at first. setReopening overwrites it, and
 * reopenFlow exposes it read-only.
 */
package com.aldano.core.base.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 패널을 다시 여는 동안 true.
 */
object PanelReopenState {
    private val reopenMutable = MutableStateFlow(false)
    val reopenFlow: StateFlow<Boolean> = reopenMutable.asStateFlow()

    fun setReopening(value: Boolean) { reopenMutable.value = value }
}
