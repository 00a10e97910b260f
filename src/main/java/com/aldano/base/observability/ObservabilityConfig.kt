/*
 * Holds the sampling rates for observability features plus camera diagnostic settings. It provides
 * a default set and helpers that check remote values against allowed ranges before use.
 */
package com.aldano.base.observability

import com.aldano.core.base.diag.CameraDiagLevel

data class ObservabilityConfig(
  val sampleRate: Double,
  val tracesSampleRate: Double,
  val replayOnErrorSampleRate: Double,
  val sessionSampleRate: Double,
  val nonFatalSampleRate: Double,
  val backgroundAnrRate: Double,
  val camera: CameraDiag
  ) {
  companion object {
    fun createDefault(): ObservabilityConfig =
      ObservabilityConfig(
        sampleRate = 1.0,
        tracesSampleRate = 0.0,
        replayOnErrorSampleRate = 0.0,
        sessionSampleRate = 0.0,
        nonFatalSampleRate = 0.0,
        backgroundAnrRate = 0.2,
        camera = CameraDiag()
        )

    /**
     * Accepts a remote rate only when it is present, not NaN and within 0..1. For example, 0.3 is
     * kept, while 1.5, NaN or null yield the fallback.
     */
    internal fun rateOrFallback(remote: Double?, fallback: Double): Double =
      remote?.takeIf { !it.isNaN() && it in 0.0..1.0 } ?: fallback

    internal fun intOrFallback(remote: Int?, range: IntRange, fallback: Int): Int =
      remote?.takeIf { it in range } ?: fallback
  }

  data class CameraDiag(
    /** `null` = 비활성. */
    val level: CameraDiagLevel? = null,
    val installRate: Double = 1.0,
    val rawLines: Int = 100,
    val dailyLimit: Int = 50
    ) {
    /**
     * Diagnostics count as enabled only with a level set and a positive install rate, so
     * installRate 0.0 disables them even when level is set.
     */
    val isEnabled: Boolean get() = level != null && installRate > 0
    companion object {
      val rawLinesRange = 20..200
      val dailyLimitRange = 1..500
    }
  }
}
