/*
 * Starts Sentry error reporting once per process. `init` loads an observability config and builds
 * the SDK options from it. It then wires app-side hooks: user context, replay masking, the error
 * bridge and breadcrumbs. Outgoing events pass through two sampling layers, `sampleRate` and then
 * `applySampling`. Events and breadcrumbs that survive are scrubbed. `AppError` reports reach
 * Sentry through `captureAppError`, which adds error tags to the scope of that single capture.
 */
package com.aldano.base

import android.content.Context
import androidx.compose.ui.Modifier
import com.aldano.base.observability.ObservabilityConfig
import com.aldano.base.observability.ObservabilityConfigStore
import com.aldano.base.sentry.SentryBreadcrumb
import com.aldano.core.base.analytics.SentryUserBridge
import com.aldano.core.base.error.SentryErrorBridge
import com.aldano.core.designsystem.util.ReplayMask
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.errorCaseLabel
import com.aldano.core.model.tuya.TuyaException
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.IScope
import io.sentry.Integration
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.SentryReplayOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.replay.sentryReplayMask
import io.sentry.android.timber.SentryTimberIntegration
import java.util.Locale
import timber.log.Timber

object SentryInitializer {
    /**
     * If this is blank, `init` returns before any hook is registered, so the bridges and callbacks
     * below stay unset.
     */
    private const val DSN = "https://PUBLIC_KEY@o0.ingest.us.sentry.io/PROJECT_ID" // 비어 있으면 init skip
    /**
     * The flag is set before any setup runs, so a later call returns early even if the first call
     * threw partway through.
     */
    @Volatile private var initialized = false

    fun init(context: Context) {
        if (DSN.isBlank()) {
            Timber.i("Sentry DSN not configured; skipping init")
            return
        }
        if (initialized) return
        initialized = true

        val store = ObservabilityConfigStore
        val config = store.loadConfig(context)
        // This label is used only for the log line. A missing cached remote config means the
        // loaded config is reported as "baked".
        val source = if (store.readCachedConfig(context) == null) "baked" else "remote-cache"
        Timber.i("[Observability] applied source=%s env=%s %s", source, "prod", config)

        // The options callback runs `configureOptions` before the SDK starts.
        SentryAndroid.init(context) { options ->
            configureOptions(config, options)
        }

        SentryContextUpdater.initUser(context)

        // Modifiers built through `ReplayMask` are routed to `sentryReplayMask`.
        ReplayMask.setModifierFactory(::applyReplayMask)

        registerErrorBridge()
        SentryBreadcrumb.register()
        // Each user change reported through the bridge is forwarded to `updateUserContext`.
        SentryUserBridge.setCallback(::updateUserContext)
    }

    private fun configureOptions(
        config: ObservabilityConfig,
        options: SentryAndroidOptions,
    ) {
        // Timber 자동 통합 제거
        options.integrations.removeAll { isTimberIntegration(it) }

        options.dsn = DSN
        options.environment = "prod"
        options.isDebug = false
        options.release = "com.example.app@2.0.3+26091809"
        options.dist = "26091809"
        options.isSendDefaultPii = false
        options.isAnrEnabled = true
        options.isAttachAnrThreadDump = true
        options.isEnableAutoSessionTracking = true
        options.isAttachViewHierarchy = true
        options.isAttachScreenshot = true
        // The SDK's boolean argument reaches `shouldCaptureScreenshot` as `coldStart`. A
        // screenshot is taken only for errored events outside that case.
        options.setBeforeScreenshotCaptureCallback { event, hint, test ->
            shouldCaptureScreenshot(event, hint, test)
        }
        // Screenshots keep images visible but mask all text. The replay settings below use the
        // same rule.
        options.screenshot.setMaskAllImages(false)
        options.screenshot.setMaskAllText(true)
        options.sampleRate = config.sampleRate
        // Returning null from this callback drops the event. Otherwise the scrubbed event is sent.
        options.beforeSend = SentryOptions.BeforeSendCallback { event, hint ->
            applySampling(config, event, hint)
        }
        options.beforeBreadcrumb = SentryOptions.BeforeBreadcrumbCallback { breadcrumb, hint ->
            scrubBreadcrumb(breadcrumb, hint)
        }
        options.maxBreadcrumbs = 100

        // Observability config 적용
        options.tracesSampleRate = config.tracesSampleRate
        options.sessionReplay.onErrorSampleRate = config.replayOnErrorSampleRate
        options.sessionReplay.sessionSampleRate = config.sessionSampleRate
        options.sessionReplay.setMaskAllImages(false)
        options.sessionReplay.setMaskAllText(true)
        options.sessionReplay.setQuality(SentryReplayOptions.SentryReplayQuality.LOW)
        // An error replay is recorded only when `SentryErrorSamplingPolicy.shouldReplay` accepts
        // the event.
        options.sessionReplay.beforeErrorSampling = SentryReplayOptions.BeforeErrorSamplingCallback(::shouldReplayEvent)

        // Trace headers, including `traceparent`, are attached only to requests that match this
        // target.
        options.setTracePropagationTargets(listOf(".app.example"))
        options.setPropagateTraceparent(true)
    }

    /** SentryOptions.integrations.removeAll 분기 */
    internal fun isTimberIntegration(integration: Integration): Boolean =
        integration is SentryTimberIntegration

    /** beforeScreenshotCaptureCallback 결정 로직 분리 */
    internal fun shouldCaptureScreenshot(
        event: SentryEvent,
        hint: Hint,
        coldStart: Boolean,
    ): Boolean = !coldStart && event.isErrored

    /** beforeSend sample rate 결정 로직 분리 */
    internal fun applySampling(
        config: ObservabilityConfig,
        event: SentryEvent,
        hint: Hint,
    ): SentryEvent? =
        if (SentryErrorSamplingPolicy.shouldSend(event, config.nonFatalSampleRate)) {
            // Only events kept by the non-fatal sampling policy are scrubbed and sent.
            SentryBreadcrumbScrubber.scrubEvent(event) // outgoing 문자열 PII 제거
        } else {
            // A null result tells Sentry to discard the event.
            null
        }

    /** beforeBreadcrumb PII 제거 콜백 로직 분리 */
    internal fun scrubBreadcrumb(
        breadcrumb: Breadcrumb,
        hint: Hint,
    ): Breadcrumb? = SentryBreadcrumbScrubber.scrubBreadcrumb(breadcrumb)

    /** sessionReplay 이벤트 콜백 결정 로직 분리 */
    internal fun shouldReplayEvent(
        event: SentryEvent,
        hint: Hint,
    ): Boolean = SentryErrorSamplingPolicy.shouldReplay(event)

    /** Replay 마스킹 Modifier 팩토리 — setModifierFactory로 주입한다. */
    internal fun applyReplayMask(it: Modifier): Modifier = it.sentryReplayMask()

    /**
     * userId 변화 → Sentry 컨텍스트 갱신.
     *
     * - sessionValid는 userId 유무로 설정.
     * - region은 시스템 locale 국가, 비어 있으면 "unknown".
     */
    internal fun updateUserContext(userId: String?) {
        // For null, the session is marked invalid and the region is left as it was. For "u1" with
        // an empty locale country, the region becomes "unknown".
        val updater = SentryContextUpdater
        updater.setUserId(userId)
        updater.setSessionValid(userId != null)
        if (userId != null) {
            updater.setRegion(Locale.getDefault().country.ifBlank { "unknown" })
        }
    }

    fun registerErrorBridge() {
        // Any error the bridge reports from now on is sent through `captureAppError`.
        SentryErrorBridge.errorReporter = ::captureAppError
    }

    /** AppError를 origin 예외와 함께 Sentry로 캡처 */
    internal fun captureAppError(e: AppError, origin: Throwable, context: String) {
        // The scope lambda applies its tags and context only to this capture, not to the global
        // scope.
        Sentry.captureException(origin) { scope: IScope -> applyAppErrorScope(e, context, origin, scope) }
    }

    /** captureAppError scope 변경 로직 분리 (app_error_case/app_error_context + app_error 컨텍스트) */
    internal fun applyAppErrorScope(
        e: AppError,
        context: String,
        origin: Throwable,
        scope: IScope,
    ) {
        // The tags make the case and context searchable. The "app_error" context repeats them and
        // can add a code.
        scope.setTag("app_error_case", e.errorCaseLabel())
        scope.setTag("app_error_context", context)
        // For example, the data holds {case, context}, plus "tuya_code" when `origin` is a
        // `TuyaException` with a non-null code.
        val data = mutableMapOf<String, String>("case" to e.errorCaseLabel(), "context" to context)
        (origin as? TuyaException)?.code?.let { data["tuya_code"] = it }
        scope.setContexts("app_error", data)
    }
}
