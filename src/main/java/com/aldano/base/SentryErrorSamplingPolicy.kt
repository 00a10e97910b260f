package com.aldano.base

import io.sentry.SentryEvent
import kotlin.random.Random

/**
 * Which error events reach Sentry and which keep a session replay. Crashes always go; handled
 * (non-fatal) errors are sampled at the configured rate.
 */
internal object SentryErrorSamplingPolicy {
    fun shouldSend(event: SentryEvent, nonFatalSampleRate: Double, random: Random = Random.Default): Boolean =
        event.isCrashed || !event.isErrored || random.nextDouble() < nonFatalSampleRate

    /** Error events may keep a replay; onErrorSampleRate then samples them. */
    fun shouldReplay(event: SentryEvent): Boolean = event.isErrored
}
