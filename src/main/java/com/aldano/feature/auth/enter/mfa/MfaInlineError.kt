/*
 * The two inline MFA code errors: expired or invalid.
 */
package com.aldano.feature.auth.enter.mfa

sealed interface MfaInlineError {
    data object CodeExpired : MfaInlineError
    data object CodeInvalid : MfaInlineError
}
