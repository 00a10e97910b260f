package com.aldano.feature.main.home.component

import com.aldano.core.model.ui.HQuickRecipeDialogItem

/** 다음 항목에 타이머가 없을 때 누적 지연에 더하는 간격 (ms). */
private const val POST_TIMERLESS_TRANSITION_MS = 200L

/** 각 항목의 누적 지연 (ms). 타이머가 있는 항목이 없으면 모두 0. */
internal fun cumulativeDelays(items: List<HQuickRecipeDialogItem>): List<Long> {
    // No timers at all means every delay is 0, with no transition gaps either.
    if (items.isEmpty() || items.none { it.timerSeconds != null }) {
        return List(items.size) { 0L }
    }
    var cumulative = 0L
    val delays = ArrayList<Long>(items.size)
    for (index in items.indices) {
        val timerSeconds = items[index].timerSeconds
        if (timerSeconds != null) {
            // Negative seconds count as zero.
            cumulative += timerSeconds.coerceAtLeast(0) * 1_000L
        }
        delays += cumulative

        // A gap is added after an item whose next item has no timer; e.g. timers 2, null, 3 give
        // 2000, 2200, 5200.
        val next = items.getOrNull(index + 1) ?: continue
        if (next.timerSeconds == null) {
            cumulative += POST_TIMERLESS_TRANSITION_MS
        }
    }
    return delays
}
