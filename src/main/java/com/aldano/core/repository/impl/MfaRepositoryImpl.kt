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

    override suspend fun resendMfaCode(): AppResult<Unit> = authCatching("mfa.resendMfaCode") {
        tuyaMfaInstance.sendMfaCode()
    }

    override suspend fun submitMfaCode(code: String): AppResult<Unit> = authCatching("mfa.submitMfaCode") {
        tuyaMfaInstance.verifyMfaCode(code)
        // Reached only if verifyMfaCode returns without throwing; a failure here is still
        // converted by authError.
        authRepository.get().completeLogin()
        // Makes the block yield Unit whatever completeLogin returns.
        Unit
    }

    override fun cancel() {
        tuyaMfaInstance.cancel()
    }

    // Runs the block and maps failures through the Tuya auth error converter.
    private suspend fun <T> authCatching(context: String, block: suspend () -> T): AppResult<T> =
        errorCatcher.catching(
            context = context,
            convert = TuyaErrorConverter::authError,
            block = block,
        )
}
