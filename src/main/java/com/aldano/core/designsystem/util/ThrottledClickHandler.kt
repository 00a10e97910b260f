package com.aldano.core.designsystem.util

/**
 * Prevents double-taps by ignoring clicks within [intervalMillis] of the previous tap.
 * Time provider is injectable.
 */
class ThrottledClickHandler(
    intervalMillis: Long = 600L,
    timeProvider: () -> Long = { System.currentTimeMillis() },
    private val onClick: () -> Unit,
) {
    // Each handler has its own gate; rejected clicks are dropped, not queued.
    private val gate = ThrottleGate(intervalMillis, timeProvider)

    fun click() {
        gate.runIfReady(onClick)
    }

    companion object
}
