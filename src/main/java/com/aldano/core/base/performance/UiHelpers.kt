/*
 * Compose reads of LocalPerformanceTracer get the no-op tracer unless a provider supplies another.
 */
package com.aldano.core.base.performance

import androidx.compose.runtime.compositionLocalOf

val LocalPerformanceTracer = compositionLocalOf<PerformanceTracer> { defaultTracer() }

private fun defaultTracer(): PerformanceTracer = NoOpPerformanceTracer
