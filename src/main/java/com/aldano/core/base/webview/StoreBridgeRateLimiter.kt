/*
 * Admits a key unless it was admitted within dedupeWindowMs, or maxPerMinute admissions already
 * fall in the last 60 seconds. Both checks read the injected clock.
 */
package com.aldano.core.base.webview

internal class StoreBridgeRateLimiter(
    private val now: () -> Long,
    private val dedupeWindowMs: Long = 1_000,
    private val maxPerMinute: Int = 60,
) {
    private val lastSeenByKey = HashMap<String, Long>()
    private val recentTimestamps = ArrayDeque<Long>()

    fun tryAcquire(key: String): Boolean {
        val currentTime = now()

        while (recentTimestamps.isNotEmpty() && currentTime - recentTimestamps.first() >= 60_000) {
            recentTimestamps.removeFirst()
        }

        lastSeenByKey.entries.removeAll { currentTime - it.value >= dedupeWindowMs }

        // Rejected calls record nothing. With the defaults, "a" at 0 ms is admitted, at 999 ms
        // refused, and at 1000 ms admitted again.
        if (lastSeenByKey.containsKey(key) || recentTimestamps.size >= maxPerMinute) return false

        lastSeenByKey[key] = currentTime
        recentTimestamps.addLast(currentTime)
        return true
    }
}
