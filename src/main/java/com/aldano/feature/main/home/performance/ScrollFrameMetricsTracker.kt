/*
 * Measures frame timing during each scroll gesture of a lazy grid or list and reports it as a
 * trace. The two public composables find the hosting Activity, keep one FrameMetricsAggregator per
 * Activity, and pass a scroll-state lambda to trackScrollFrameMetrics. That function attaches the
 * aggregator for as long as it stays in composition, then loops: wait for scrolling to start,
 * snapshot the cumulative duration histogram, start a trace, wait for scrolling to stop, and
 * record metrics from the difference between the two snapshots.
 */
package com.aldano.feature.main.home.performance

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.FrameMetricsAggregator
import com.aldano.core.base.performance.LocalPerformanceTracer
import com.aldano.core.base.performance.PerformanceTracer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import timber.log.Timber

@Composable
fun trackGridScrollMetrics(
    traceName: String,
    gridState: LazyGridState,
    tracer: PerformanceTracer = LocalPerformanceTracer.current,
) {
    // If no Activity is found in the context chain, the composable returns early and nothing is
    // tracked.
    val activity = LocalContext.current.findActivity() ?: return
    // Keyed on activity, so a new aggregator is created when the Activity instance changes.
    val aggregator = remember(activity) { FrameMetricsAggregator() }

    trackScrollFrameMetrics(
        traceName = traceName,
        aggregator = aggregator,
        activity = activity,
        tracer = tracer,
        isScrollInProgress = { gridState.isScrollInProgress },
    )
}

@Composable
fun trackListScrollMetrics(
    traceName: String,
    listState: LazyListState,
    tracer: PerformanceTracer = LocalPerformanceTracer.current,
) {
    val activity = LocalContext.current.findActivity() ?: return
    val aggregator = remember(activity) { FrameMetricsAggregator() }

    trackScrollFrameMetrics(
        traceName = traceName,
        aggregator = aggregator,
        activity = activity,
        tracer = tracer,
        isScrollInProgress = { listState.isScrollInProgress },
    )
}

/**
 * 스크롤 시작~종료마다 trace를 재시작하고 프레임 통계를 기록합니다.
 * 기기 refresh rate 에 따라 프레임 기준 크기를 자동으로 결정합니다.
 */
@Composable
private fun trackScrollFrameMetrics(
    traceName: String,
    aggregator: FrameMetricsAggregator,
    activity: Activity,
    tracer: PerformanceTracer,
    isScrollInProgress: () -> Boolean,
) {
    DisposableEffect(activity, aggregator) {
        // Frame recording must be attached before any histogram is read, and onDispose detaches it
        // when the effect leaves composition or its keys change.
        aggregator.add(activity)
        onDispose { aggregator.remove(activity) }
    }

    // 기기마다 다른 frame rate 탐지
    LaunchedEffect(traceName, activity) {
        // The budget is computed once per effect launch, so a refresh-rate change during the loop
        // is not seen.
        val frameBudgetMs = computeFrameBudgetMs(activity)

        while (isActive) {
            // Suspends until scrolling is true, and resumes at once if a scroll is already in
            // progress.
            snapshotFlow(isScrollInProgress)
                .first { it }

            // Histogram counts accumulate from the moment add was called, so this baseline is what
            // isolates the current gesture.
            val baselineHistogram = readFrameHistogram(aggregator)
            val trace = tracer.startTrace(traceName)

            try {
                // If the effect is cancelled here, the finally block still stops the trace, which
                // then carries no metrics.
                snapshotFlow(isScrollInProgress)
                    .first { !it }

                val frameStats = diffFrameHistograms(
                    end = readFrameHistogram(aggregator),
                    start = baselineHistogram,
                )
                trace.putMetric("frame_budget_ms", frameBudgetMs)
                trace.putMetric("total_frames", frameStats.totalCount)
                trace.putMetric("slow_frames", frameStats.countFramesOverBudget(frameBudgetMs))
                trace.putMetric("frozen_frames", frameStats.slowFrameCount())
                trace.putMetric("max_frame_ms", frameStats.maxFrameMs)
            } finally {
                trace.stop()
            }
        }
    }
}

private fun readFrameHistogram(aggregator: FrameMetricsAggregator): Map<Int, Int> {
    // Returns an empty map when no metrics have been collected yet. Keys are frame durations in
    // milliseconds and values are frame counts.
    val durations = aggregator.metrics ?: return emptyMap()
    val totalDurations = durations.getOrNull(FrameMetricsAggregator.TOTAL_INDEX) ?: return emptyMap()

    return buildMap(totalDurations.size()) {
        repeat(totalDurations.size()) { index ->
            put(
                totalDurations.keyAt(index),
                totalDurations.valueAt(index),
            )
        }
    }
}

private fun diffFrameHistograms(
    end: Map<Int, Int>,
    start: Map<Int, Int>,
): FrameHistogramDelta {
    // An empty end snapshot gives an empty delta, even when the start snapshot is not empty.
    if (end.isEmpty()) return FrameHistogramDelta(emptyMap())

    val delta = buildMap(end.size) {
        end.forEach { (durationMs, endCount) ->
            val startCount = start[durationMs] ?: 0
            val diff = endCount - startCount
            // Only buckets that grew are kept. For example, with a 16 ms bucket at 40 at the start
            // and 55 at the end, the delta is 15, and unchanged buckets are dropped.
            if (diff > 0) {
                put(durationMs, diff)
            }
        }
    }
    return FrameHistogramDelta(countsByMs = delta)
}

private fun Context.findActivity(): Activity? {
    var current: Context? = this
    // Unwraps baseContext layers until an Activity appears, and returns null once a context is not
    // a ContextWrapper.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

private fun computeFrameBudgetMs(activity: Activity): Long {
    val refreshRateHz = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Before API R, Activity.display is not available, so 60 Hz is assumed; a null display
        // also falls back to 60.
        activity.display?.refreshRate ?: 60f
    } else {
        Timber.e("SDK_INT < R..")
        60f
    }
    // For example, 120 Hz gives 1000/120 = 8.33, truncated to 8, and 60 Hz gives 16. The floor of
    // 1 keeps rates above 1000 Hz from producing 0.
    return (1000f / refreshRateHz).toLong().coerceAtLeast(1L)
}
