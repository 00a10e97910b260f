/*
 * Summarizes a frame-time histogram, where each key is a frame duration in milliseconds and each
 * value is a count. It reports the total count, the longest duration and how many frames exceed a
 * threshold.
 */
package com.aldano.feature.main.home.performance

internal data class FrameHistogramDelta(
    val countsByMs: Map<Int, Int>,
) {
    val totalCount: Long = countsByMs.values.sum().toLong()

    /**
     * Zero when the histogram is empty.
     */
    val maxFrameMs: Long = countsByMs.keys.maxOrNull()?.toLong() ?: 0L

    fun slowFrameCount(): Long {
        // Strictly greater: frames in the 700 ms bucket are not counted.
        return countsByMs.filterKeys { frameMs -> frameMs > 700 }
            .values
            .sum()
            .toLong()
    }

    fun countFramesOverBudget(frameBudgetMs: Long): Long {
        return countsByMs.filterKeys { frameMs -> frameMs > frameBudgetMs }
            .values
            .sum()
            .toLong()
    }

    companion object
}
