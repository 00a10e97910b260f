package com.aldano.tuya.instance

/**
 * loginWithMfa reports Success or MfaRequired. MfaRequired carries the masked contacts used to
 * prompt for a code.
 */
interface TuyaMfaInstance {

    /** Pending MFA 세션으로 코드 재발송 */
    suspend fun sendMfaCode()

    /** OTP 검증 + 로그인 세션 수립 */
    suspend fun verifyMfaCode(code: String)

    /** 펜딩 MFA 세션 정리 */
    fun cancel()

    /**
     * 2FA 다이얼로그 없이 MFA 로그인을 일괄 수행한다.
     */
    suspend fun loginWithMfa(
        account: String,
        password: String,
        countryCode: String
    ): Tuya2FALoginResult
}
