package com.aldano.core.designsystem.util

import android.content.Context
import android.widget.Toast
import com.aldano.core.base.error.SentryErrorBridge
import com.aldano.core.designsystem.R
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.isReportable
import com.aldano.core.model.error.PermissionDeniedBridge
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AppError를 사용자 메시지로 변환 + 보고 처리.
 *
 * 동작:
 *  - PermissionError.Denied: PermissionDeniedBridge 이벤트 + 변환 메시지 반환
 *  - 보고 대상 AppError: SentryErrorBridge.report(...) + 변환 메시지 반환
 */
@Singleton
class ErrorPresenter @Inject constructor() {

    fun reportError(
        appError: AppError,
        throwable: Throwable,
        operation: String?,
    ) {
        // 권한 거부 → 권한 요청 UX 트리거
        if (appError is AppError.PermissionError && appError.permission is AppError.Permission.Denied) {
            // This emits whether or not the error is reportable. A reportable denial both emits
            // and reports.
            PermissionDeniedBridge.emit()
        }

        // 보고 대상 → Sentry 에 전송
        if (appError.isReportable) {
            // A null operation is reported under the tag "error_presenter".
            SentryErrorBridge.reportError(appError, throwable, operation ?: "error_presenter")
        }
    }

    /**
     * throwable 을 분류해 필요 시 보고한 뒤, 사용자 표시 메시지를 반환.
     */
    fun getErrorMessage(
        context: Context,
        throwable: Throwable,
        operation: String? = null,
    ): String {
        // The steps run in order: classify, report, then build the message. Each call reports
        // again, so calling this twice for one throwable reports it twice.
        val appError = ErrorClassifier.classify(throwable)
        reportError(appError, throwable, operation)
        // The same operation is passed through. Only the generic fallback uses it.
        return messageFor(context, appError, operation)
    }

    /**
     * Classifies and reports [throwable], then shows its message to the user as a toast. Errors
     * with no message (cancelled, session expired) show nothing.
     */
    fun present(
        context: Context,
        throwable: Throwable,
        operation: String? = null,
    ) {
        val message = getErrorMessage(context, throwable, operation)
        if (message.isNotEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * AppError → 사용자 표시 메시지. Cancelled/SessionExpired 는 빈 문자열.
         */
        internal fun messageFor(
            context: Context,
            error: AppError,
            operation: String?,
        ): String = when (error) {
            is AppError.Network -> context.getString(R.string.V0)
            is AppError.Timeout -> context.getString(R.string.X0)
            is AppError.DeviceError -> when (error.device) {
                // This when has no else branch, so a new Device reason fails to compile until it
                // is mapped here.
                AppError.Device.Offline    -> context.getString(R.string.T0)
                AppError.Device.Reset      -> context.getString(R.string.U0)
                AppError.Device.DpSendInvalid -> context.getString(R.string.S0)
            }
            is AppError.PanelError -> context.getString(R.string.W0)
            is AppError.PermissionError -> when (error.permission) {
                // The same holds for Permission reasons. A new reason needs its own message here.
                AppError.Permission.Denied -> context.getString(R.string.D2)
            }
            is AppError.Cancelled, is AppError.SessionExpired -> ""
            is AppError.AuthError -> when (val auth = error.auth) {
                is AppError.Auth.SmsSendReachLimitPerMinute -> context.getString(R.string.q5)
                is AppError.Auth.SmsSendReachLimitPer24Hours -> context.getString(R.string.w5)
                else -> genericMessage(context, operation)
            }
            is AppError.Server,
            is AppError.Unknown -> genericMessage(context, operation)
        }

        /**
         * A non-null operation becomes the format argument of Z0, e.g. "save" gives getString(Z0,
         * "save"). A null operation uses Y0 with no argument.
         */
        private fun genericMessage(context: Context, operation: String?): String =
            if (operation != null) {
                context.getString(R.string.Z0, operation)
            } else {
                context.getString(R.string.Y0)
            }
    }
}
