/*
 * Supplies a tracer whose startTrace always returns the NoOpPerformanceTrace object.
 */
package com.aldano.core.base.performance

object NoOpPerformanceTracer : PerformanceTracer {
    override fun startTrace(sectionName: String): PerformanceTrace = NoOpPerformanceTrace
}
