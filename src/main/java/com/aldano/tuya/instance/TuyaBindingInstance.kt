/*
 * Suspend operations for account binding: send a code, verify it, set a password, then bind or
 * rebind with a session ID.
 */
package com.aldano.tuya.instance

interface TuyaBindingInstance {

    /**
     * This is nullable, but bindAccount and rebindAccount need a non-null String, so callers must
     * handle a missing session first.
     */
    val sessionId: String?

    /**
     * 바인딩용 인증 코드 발송
     *
     * @param password 비밀번호
     */
    suspend fun sendPasswordReset(password: String)

    /**
     * 인증번호 validate
     *
     */
    suspend fun verifyBindingCode(
        account: String,
        verificationCode: String,
        countryCode: String,
    )

    /**
     * 비밀번호 설정
     *
     */
    suspend fun setPassword(password: String)


    /**
     * Account bind
     */
    suspend fun bindAccount(
        account: String,
        verificationCode: String,
        sessionId: String,
        countryCode: String,
    )

    suspend fun rebindAccount(
        account: String,
        verificationCode: String,
        sessionId: String,
        countryCode: String,
    )
}
