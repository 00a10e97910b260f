package com.aldano.core.repository

import com.aldano.core.model.error.AppResult
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    /**
     * 자격증명으로 로그인한다.
     *
     * - 일반 성공: [LoginOutcome.Success].
     * - 2FA 필요: [LoginOutcome.MfaRequired].
     */
    suspend fun login(id: String, password: String, countryCode: String): AppResult<LoginOutcome>

    /**
     * 인증 코드로 새 계정을 등록한다.
     */
    suspend fun register(account: String, password: String, verificationCode: String): AppResult<Unit>

    suspend fun onLoggedIn()

    suspend fun logout()

    /**
     * Nullable, and read synchronously, unlike the suspending calls around it.
     */
    fun getAccessToken(): String?

    val isLogin: Boolean
    val sessionExpired: Flow<Unit>

    suspend fun initializeDefaultPushSettingsIfNeeded()
    /**
     * Unlike initializeDefaultPushSettingsIfNeeded, this reports its outcome as an AppResult and needs the account,
     * password and code together.
     */
    suspend fun confirmPasswordReset(
        account: String,
        password: String,
        verificationCode: String,
    ): AppResult<Unit>

    suspend fun deleteAccount(): AppResult<Unit>
}
