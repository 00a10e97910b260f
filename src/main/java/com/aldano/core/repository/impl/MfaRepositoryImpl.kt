/*
 * Runs the multi-factor login steps (sending a code, verifying it, cancelling) through the Tuya
 * MFA instance, and wraps send and verify in the shared error catcher so failures come back as
 * auth errors in an AppResult. After a code is verified it tells the auth repository that login
 * finished; that repository is injected lazily, so it is resolved only at that point.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.model.error.AppResult
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.MfaRepository
import com.aldano.tuya.error.TuyaErrorConverter
import com.aldano.tuya.instance.TuyaMfaInstance
import dagger.Lazy
import javax.inject.Inject

class MfaRepositoryImpl @Inject constructor(
    private val tuyaMfaInstance: TuyaMfaInstance,
    private val errorCatcher: ErrorCatcher,
    private val authRepository: Lazy<AuthRepository>,
) : MfaRepository {

    override suspend fun sendMfaCode(): AppResult<Unit> = authCatching("mfa.resendMfaCode") {
        tuyaMfaInstance.sendMfaCode()
    }

    override suspend fun verifyMfaCode(code: String): AppResult<Unit> = authCatching("mfa.submitMfaCode") {
        tuyaMfaInstance.verifyMfaCode(code)
        // Reached only when verification returns normally, and it runs inside the same catching
        // block, so a failure here also becomes an error result.
        authRepository.get().onLoggedIn()
        // Makes the block yield Unit whatever onLoggedIn returns.
        Unit
    }

    /**
     * Not wrapped in the catcher, so anything thrown here reaches the caller directly.
     */
    override fun cancel() {
        tuyaMfaInstance.cancel()
    }

    // Runs the block and maps failures through the Tuya auth error converter.
    private suspend fun <T> authCatching(context: String, block: suspend () -> T): AppResult<T> =
        errorCatcher.catching(
            context = context,
            converter = TuyaErrorConverter::authError,
            unknownFallback = null,
            block = block,
        )
}
