/*
 * Declares a started trace that takes long metrics and string attributes.
 */
package com.aldano.core.base.performance

interface PerformanceTrace {
    fun putMetric(
        key: String,
        value: Long,
    )

    fun putAttribute(
        key: String,
        value: String,
    )

    fun stop()
}
