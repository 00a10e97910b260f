package com.aldano.core.designsystem.util

/**
 * Reusable throttle gate for first-tap-wins debouncing.
 * Accepts an injectable time provider.
 */
class ThrottleGate(
    private val intervalMillis: Long = 600L,
    private val timeProvider: () -> Long = { System.currentTimeMillis() },
) {
    private var lastRunMillis = 0L

    fun runIfReady(action: () -> Unit) {
        val now = timeProvider()
        // Strict comparison: with 600 ms, a call exactly 600 ms after the last one is dropped.
        if (now - lastRunMillis > intervalMillis) {
            lastRunMillis = now
            action()
        }
    }
}
