package com.aldano.core.repository

/**
 * 로그인 시도의 분기 결과.
 *
 * - [Success]: 일반 성공.
 * - [MfaRequired]: 2FA(MFA) 필요.
 *   [maskedPhone]/[maskedEmail] 은 서버가 마스킹해 내려준 수신처 문자열이다.
 */
sealed class LoginOutcome {
    data object Success : LoginOutcome()
    /**
     * Both masked strings are non-null and are shown as the server sent them.
     */
    data class MfaRequired(
        val maskedPhone: String,
        val maskedEmail: String,
    ) : LoginOutcome()
}
