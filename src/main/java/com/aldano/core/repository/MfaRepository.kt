/*
 * Sends and verifies an MFA code; both suspending calls wrap their outcome in AppResult.
 */
package com.aldano.core.repository

import com.aldano.core.model.error.AppResult

interface MfaRepository {
    suspend fun sendMfaCode(): AppResult<Unit>
    suspend fun verifyMfaCode(code: String): AppResult<Unit>
    fun cancel()
}
