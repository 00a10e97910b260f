/*
 * Sends a verification code to an account and later checks it; both calls take a ScreenType and
 * return an AppResult.
 */
package com.aldano.core.repository

import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.ScreenType

interface VerificationRepository {
    suspend fun sendVerificationCode(account: String, type: ScreenType): AppResult<Unit>
    suspend fun verifyCode(account: String, code: String, type: ScreenType): AppResult<Unit>
}
