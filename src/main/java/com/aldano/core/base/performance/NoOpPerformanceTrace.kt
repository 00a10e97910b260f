package com.aldano.core.base.performance

/**
 * Trace that records nothing, handed out while performance collection is off.
 */
object NoOpPerformanceTrace : PerformanceTrace {
    override fun putMetric(key: String, value: Long) = Unit

    override fun putAttribute(key: String, value: String) = Unit

    override fun stop() = Unit
}
