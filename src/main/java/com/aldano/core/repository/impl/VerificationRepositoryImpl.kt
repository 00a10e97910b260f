/*
 * Sends and checks one-time verification codes for account flows. Each request is routed by screen
 * type and tagged with the currently selected country code. Both public methods run their work
 * inside authCatching, which hands it to ErrorCatcher with the auth error converter and returns an
 * AppResult. Code checks for email binding and for changing email or phone need a session id
 * already held by the binding instance.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.util.maskValue
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.VerificationRepository
import com.aldano.tuya.error.TuyaErrorConverter
import com.aldano.tuya.instance.TuyaBindingInstance
import com.aldano.tuya.instance.TuyaRegisterInstance

import javax.inject.Inject

import timber.log.Timber

class VerificationRepositoryImpl @Inject constructor(
    private val tuyaRegisterInstance: TuyaRegisterInstance,
    private val tuyaBindingInstance: TuyaBindingInstance,
    private val countryCodeRepository: CountryCodeRepository,
    private val errorCatcher: ErrorCatcher,
) : VerificationRepository {

    override suspend fun sendVerificationCode(
        account: String,
        type: ScreenType
    ): AppResult<Unit> = authCatching("verification.sendCode") {
        // This is read on every call, so a country picked after construction applies to the next
        // request.
        val countryCode = countryCodeRepository.selectedCountry.value.code
        // The account is masked in the log, and its length and emptiness are logged instead of the
        // raw value to help trace blank input.
        Timber.d("sendCode called - account='${account.maskValue()}', type=$type, countryCode='$countryCode', accountLength=${account.length}, isEmpty=${account.isEmpty()}")
        // Every listed screen type, register-style or bind/change, sends through the register
        // instance; the binding instance is only used when checking codes.
        when (type) {
            ScreenType.REGISTER,
            ScreenType.RESET_PASSWORD,
            ScreenType.CANCEL_ACCOUNT -> tuyaRegisterInstance.sendVerificationCode(account, type, countryCode)

            ScreenType.BIND_PHONE,
            ScreenType.BIND_EMAIL,
            ScreenType.CHANGE_PHONE,
            ScreenType.CHANGE_EMAIL -> tuyaRegisterInstance.sendVerificationCode(account, type, countryCode)
        }
    }

    override suspend fun verifyCode(
        account: String,
        code: String,
        type: ScreenType
    ): AppResult<Unit> = authCatching("verification.checkCode") {
        val countryCode = countryCodeRepository.selectedCountry.value.code
        // Bind and change flows go to the binding instance, while REGISTER, RESET_PASSWORD,
        // CANCEL_ACCOUNT and any other type fall to the else branch.
        when (type) {
            ScreenType.BIND_EMAIL -> {
                // If sessionId is null, checkNotNull throws IllegalStateException inside the
                // authCatching block, so rebindAccount is never reached.
                tuyaBindingInstance.rebindAccount(
                    account = account,
                    verificationCode = code,
                    sessionId = checkNotNull(tuyaBindingInstance.sessionId) { "Session ID is required for email binding." },
                    countryCode = countryCode
                )
            }

            ScreenType.BIND_PHONE -> {
                // Unlike the other bind and change cases, phone binding passes no session id.
                tuyaBindingInstance.verifyBindingCode(
                    account = account,
                    verificationCode = code,
                    countryCode = countryCode
                )
            }

            ScreenType.CHANGE_EMAIL -> {
                // CHANGE_EMAIL and CHANGE_PHONE make the same bindAccount call, and only the
                // missing-session message differs.
                tuyaBindingInstance.bindAccount(
                    account = account,
                    verificationCode = code,
                    sessionId = checkNotNull(tuyaBindingInstance.sessionId) { "Session ID is required for email changing." },
                    countryCode = countryCode
                )
            }

            ScreenType.CHANGE_PHONE -> {
                tuyaBindingInstance.bindAccount(
                    account = account,
                    verificationCode = code,
                    sessionId = checkNotNull(tuyaBindingInstance.sessionId) { "Session ID is required for phone changing." },
                    countryCode = countryCode
                )
            }

            else -> {
                tuyaRegisterInstance.verifyCode(account, code, type, countryCode)
            }
        }
    }

    /**
     * Runs [block] through [ErrorCatcher], converting failures with [TuyaErrorConverter.authError].
     */
    suspend fun <T> authCatching(
        context: String,
        block: suspend () -> T
    ): AppResult<T> = errorCatcher.catching(context, TuyaErrorConverter::authError, null, block)
}
