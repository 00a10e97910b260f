/*
 * The two MFA verification events, Success and ReSend, as singleton objects.
 */
package com.aldano.feature.auth.enter.mfa

sealed class MfaVerificationEvent {
    data object Success : MfaVerificationEvent()
    data object ReSend : MfaVerificationEvent()
}
