/*
 * Adapts Firebase Performance to the PerformanceTracer interface: startTrace creates and starts a
 * named Firebase trace and wraps it, or returns a no-op trace when collection is disabled.
 */
package com.aldano.core.firebase.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.aldano.core.base.performance.NoOpPerformanceTrace
import com.aldano.core.base.performance.PerformanceTrace
import com.aldano.core.base.performance.PerformanceTracer
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class FirebasePerformanceTracerImpl @Inject constructor(
    private val firebasePerformanceLazy: Lazy<FirebasePerformance>,
) : PerformanceTracer {

    override fun startTrace(sectionName: String): PerformanceTrace {
        // Checked per call, so disabling collection affects only traces started afterwards.
        if (!firebasePerformance.isPerformanceCollectionEnabled) return NoOpPerformanceTrace
        val trace = firebasePerformance.newTrace(sectionName)
        // The trace is already running on return; the caller must call stop on the wrapper to end
        // it.
        trace.start()
        return FirebasePerformanceTrace(trace)
    }

    /** Resolves the lazily injected FirebasePerformance instance. */
    private val firebasePerformance: FirebasePerformance get() = firebasePerformanceLazy.get()

    /**
     * Forwards each call unchanged to the wrapped Trace.
     */
    class FirebasePerformanceTrace(private val trace: Trace) : PerformanceTrace {
        override fun putMetric(key: String, value: Long) { trace.putMetric(key, value) }
        override fun putAttribute(key: String, value: String) { trace.putAttribute(key, value) }
        override fun stop() { trace.stop() }
    }
}
