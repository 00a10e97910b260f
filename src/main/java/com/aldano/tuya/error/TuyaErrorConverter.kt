package com.aldano.tuya.error

import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.tuya.TuyaException

/**
 * 예외를 [AppError] 로 분류.
 *
 * 두 단계 dispatch:
 * 1. 벤더 특화 코드 검사 — [TuyaException] 의 코드를 Auth 분류에 매칭하고,
 *    매칭이 없으면 메시지의 시도 횟수 표기로 비밀번호 시도 경고를 판단.
 * 2. 벤더 중립 분류 — 매칭하지 못한 예외는 [ErrorClassifier] 로 위임.
 *
 * Pure 엔트리 — Context 불필요.
 */
object TuyaErrorConverter {

    fun authError(throwable: Throwable): AppError {
        val tuya = throwable as? TuyaException
        // Only a TuyaException carries a code. Any other throwable gets null here and falls
        // through to the message check and then to classify.
        val typedAuth: AppError.Auth? = when (tuya?.code) {
            "USER_PASSWD_ERROR_TIMES_TOO_MANY_1" -> AppError.Auth.PasswordBlocked(AppError.PasswordBlockDuration.MINUTES_5)
            "USER_PASSWD_ERROR_TIMES_TOO_MANY_2" -> AppError.Auth.PasswordBlocked(AppError.PasswordBlockDuration.MINUTES_15)
            "USER_PASSWD_ERROR_TIMES_TOO_MANY_3" -> AppError.Auth.PasswordBlocked(AppError.PasswordBlockDuration.MINUTES_30)
            "USER_PASSWD_WRONG" -> AppError.Auth.PasswordWrong
            "USER_ALREADY_BINDPHONE", "USER_ALREADY_BIND_EMAIL" -> AppError.Auth.AccountAlreadyBound
            "USER_REG_PHONE_SEND_TOO_MUCH" -> AppError.Auth.SmsSendReachLimitPer24Hours
            "USER_REG_PHONE_CODE_ERROR", "VERIFICATION_CODE_WRONG" -> AppError.Auth.InvalidVerificationCode
            "IS_EXISTS" -> AppError.Auth.AccountAlreadyExists
            "NOT_EXISTS" -> AppError.Auth.AccountNotExists
            "EMAIL_WRONG" -> AppError.Auth.InvalidEmail
            "EMAIL_CODE_WRONG" -> AppError.Auth.InvalidVerificationCode
            "USER_RESET_PWD_SAME_OLD" -> AppError.Auth.ResetPasswordSameAsOld
            "REQUEST_TOO_FREQUENTLY_PLEASE_TRY_AGAIN_LATER" -> AppError.Auth.RequestTooFrequent
            "SMS_SEND_REACH_LIMIT_PER_MINUTE" -> AppError.Auth.SmsSendReachLimitPerMinute
            else -> null
        }
        if (typedAuth != null) {
            // tuya is non-null here, because typedAuth is non-null only when a code matched.
            return AppError.AuthError(typedAuth, tuya?.message)
        }
        val message = tuya?.message
        // The pattern matches "3/5", "4/5", "3회" or "4회" anywhere in the message. For example,
        // "4/5" gives PasswordAttemptWarning with the full message kept.
        if (message != null && ATTEMPT_WARNING_PATTERN.containsMatchIn(message)) {
            return AppError.AuthError(AppError.Auth.PasswordAttemptWarning, message)
        }
        // 벤더 특화 매칭 없음 → 벤더 중립 분류 위임.
        return classify(throwable)
    }

    /**
     * 벤더 중립 분류 진입점.
     */
    fun classify(throwable: Throwable): AppError = ErrorClassifier.classify(throwable)

    private val ATTEMPT_WARNING_PATTERN = Regex("""[34]/5|[34]회""")
}
