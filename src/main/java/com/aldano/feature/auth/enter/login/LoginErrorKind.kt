package com.aldano.feature.auth.enter.login

/**
 * 에러 종류: Dialog(다이얼로그 표시) 또는 InlineInvalidCredentials(인라인 표시)
 */
sealed interface LoginErrorKind {
    data class Dialog(val type: LoginDialogType) : LoginErrorKind
    /**
     * Both flags default to false, giving the plain invalid-credentials inline error.
     */
    data class InlineInvalidCredentials(
        val tooFrequent: Boolean = false,
        val smsLimitPerMinute: Boolean = false
    ) : LoginErrorKind
}
