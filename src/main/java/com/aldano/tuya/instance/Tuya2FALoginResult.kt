/*
 * Outcome of an MFA login: success, or code needed with masked contacts.
 */
package com.aldano.tuya.instance

sealed class Tuya2FALoginResult {
    data object Success : Tuya2FALoginResult()
    data class MfaRequired(
        val maskedPhone: String?,
        val maskedEmail: String?,
    ) : Tuya2FALoginResult()
}
