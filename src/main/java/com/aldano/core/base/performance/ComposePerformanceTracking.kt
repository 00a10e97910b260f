package com.aldano.core.base.performance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos

/**
 * Traces [traceName] from the moment this composable enters composition
 * until the next frame is produced.
 */
@Composable
fun TrackFirstFrameTrace(
    traceName: String,
    tracer: PerformanceTracer = LocalPerformanceTracer.current,
) {
    // Keyed on traceName, so a new name restarts the trace; leaving composition cancels it and
    // stop still runs.
    LaunchedEffect(traceName) {
        tracer.traceSuspend(traceName) {
            // Suspends until the next frame is rendered.
            withFrameNanos { }
        }
    }
}
