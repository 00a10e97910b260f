package com.aldano.core.base.error

import com.aldano.core.base.util.maskValue
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.errorCaseLabel
import com.aldano.core.model.tuya.TuyaException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 에러 종류에 따라 Timber 로그 레벨과 Sentry 캡처 여부를 분기하는 라우터.
 *
 * [reportError] / [reportTuyaError] 모두 [report] 로 모인다.
 *
 * **Sentry 수집 원칙**
 * - `Unknown` 은 항상 [SentryErrorBridge]로 캡처.
 * - `Server(critical)` 은 interceptor 단계에서 이미 캡처되지 않은 경우에만 캡처.
 * - 그 외 에러는 로그만 남긴다.
 */
@Singleton
class ErrorReporter @Inject constructor(
    private val networkErrorNotifier: NetworkErrorNotifier,
) {
    fun reportError(
        appError: AppError,
        origin: Throwable,
        context: String,
    ) {
        // Critical Server errors from this path are logged at error level but never captured to
        // Sentry here.
        report(
            appError = appError,
            origin = origin,
            context = context,
            prefix = "error",
            extraCode = null,
            // 일반 catching 경로의 5xx 는 interceptor 단계에서 캡처된 것으로 보고 여기서는 다시 캡처하지 않음.
            serverErrorCapturedByInterceptor = true,
        )
    }

    /**
     * Tuya SDK 경로는 interceptor를 타지 않으므로 [serverErrorCapturedByInterceptor] = false.
     * TuyaException 이면 그 code 를, 아니면 `"-"` 를 로그에 붙인다.
     */
    fun reportTuyaError(
        appError: AppError,
        origin: Throwable,
        context: String,
    ) {
        report(
            appError = appError,
            origin = origin,
            context = context,
            prefix = "Tuya-Error",
            extraCode = (origin as? TuyaException)?.code ?: "-",
            serverErrorCapturedByInterceptor = false,
        )
    }

    private fun report(
        appError: AppError,
        origin: Throwable,
        context: String,
        prefix: String,
        extraCode: String?,
        serverErrorCapturedByInterceptor: Boolean,
    ) {
        val msg = formatLogMessage(prefix, appError, origin, context, extraCode)
        when (appError) {
            // 미분류 Unknown 은 항상 Sentry 로 캡처.
            is AppError.Unknown -> {
                // Logged with the throwable so the stack trace is kept alongside the Sentry
                // capture.
                Timber.e(origin, msg)
                SentryErrorBridge.reportError(appError, origin, context)
            }
            is AppError.Server -> {
                if (appError.critical) {
                    Timber.e(origin, msg)
                    // interceptor 단계에서 이미 캡처된 경우 중복 캡처하지 않음.
                    if (!serverErrorCapturedByInterceptor) {
                        SentryErrorBridge.reportError(appError, origin, context)
                    }
                } else {
                    // Non-critical server errors log at warn without the throwable, so no stack
                    // trace and no capture.
                    Timber.w(msg)
                }
            }
            is AppError.DeviceError -> Timber.i(msg)
            is AppError.PanelError -> Timber.i(msg)
            AppError.Network -> Timber.i(msg)

            AppError.Timeout -> Timber.i(msg)
            // 세션 만료
            AppError.SessionExpired -> Timber.i(msg)

            is AppError.AuthError -> Timber.i(msg)
            // Cancelled logs at the lowest level and is never captured.
            AppError.Cancelled -> Timber.v(msg)
            is AppError.PermissionError -> Timber.i(msg)
        }
    }

    companion object {
        /**
         * `[Tag] case=… [code=…] message=… context=[…]` 단일 라인. message 는 마스킹되며,
         * 비어 있으면 `-` 로 출력.
         */
        internal fun formatLogMessage(
            prefix: String,
            e: AppError,
            origin: Throwable,
            context: String,
            extraCode: String?,
        ): String {
            // extraCode "1001" gives " code=1001"; null gives nothing, so general-path lines have
            // no code field.
            val code = extraCode?.let { " code=$it" } ?: ""
            // Null and empty messages both print "-"; only non-empty messages are masked.
            val message = origin.message?.takeIf { it.isNotEmpty() }?.maskValue() ?: "-"
            return "[$prefix] case=${e.errorCaseLabel()}$code message=$message context=[$context]"
        }
    }
}
