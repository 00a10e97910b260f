/*
 * Starts named traces; measure and traceSuspend wrap a block between startTrace and stop.
 */
package com.aldano.core.base.performance

interface PerformanceTracer {
    fun startTrace(sectionName: String): PerformanceTrace

    fun <T> measure(
        sectionName: String,
        block: () -> T,
    ): T {
        val trace = startTrace(sectionName)
        // The finally stops the trace even if block throws; the exception still propagates.
        return try {
            block()
        } finally {
            trace.stop()
        }
    }

    suspend fun <T> traceSuspend(
        sectionName: String,
        block: suspend () -> T,
    ): T {
        val trace = startTrace(sectionName)
        return try {
            // Cancellation also passes through finally, so the trace still stops.
            block()
        } finally {
            trace.stop()
        }
    }
}
