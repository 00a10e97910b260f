/*
 * Declares the account contract: a user stream that may emit null, MFA flags read synchronously,
 * and suspending calls for logout, password, profile, avatar, timezone and unit changes.
 */
package com.aldano.core.repository

import com.aldano.core.model.ui.HUser
import java.io.File
import kotlinx.coroutines.flow.Flow

interface AccountRepository {
    val user: Flow<HUser?>
    val isMfaEnabled: Boolean
    val isMfaSupported: Boolean
    suspend fun refreshUserInfo()
    /**
     * Only this call returns Result<Unit>, so callers must check it for failure.
     */
    suspend fun setMfaEnabled(enabled: Boolean): Result<Unit>
    suspend fun changePassword(password: String)
    fun refreshUser()
    fun clearSession()
    suspend fun updateName(name: String)
    suspend fun uploadAvatar(file: File)
    suspend fun updateTimezone(timezoneId: String)
    suspend fun setTemperatureUnit(isCelsius: Boolean)
    fun observeAccessToken(): Flow<String>
    suspend fun syncTimezone(timezoneId: String)
}
