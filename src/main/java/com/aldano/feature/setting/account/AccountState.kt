/*
 * Holds the account screen's user fields and derives display strings from them. The private
 * national number is the mobile with dashes and spaces removed and any leading phone code dropped.
 * The masked and full mobile getters build on that number, while email masking works only on the
 * part before '@'.
 */
package com.aldano.feature.setting.account

import com.aldano.core.base.UiState

data class AccountState(
    val mobile: String = "",
    val email: String = "",
    val phoneCode: String = "",
    val userAlias: String = "",
    val doubleAuthentication: Boolean = false,
    val countryName: String = "",
    val countryCode: String = "",
) : UiState {
    
    private val nationalNumber: String
        get() {
            if (mobile.isEmpty()) return ""
            // Strip dashes and spaces, then drop the leading phone code if present
            val cleanMobile = mobile.replace("-", "").replace(" ", "")
            // For example, mobile "82-1012345678" with phoneCode "82" becomes "821012345678", then
            // "1012345678".
            return if (phoneCode.isNotEmpty() && cleanMobile.startsWith(phoneCode)) {
                cleanMobile.removePrefix(phoneCode)
            } else {
                cleanMobile
            }
        }

    val isKorea: Boolean
        get() = countryCode == "82"

    val maskedMobile: String
        get() {
            if (mobile.isEmpty()) return ""
            val nn = nationalNumber
            // National numbers under 7 digits are shown unmasked, e.g. "82-123456".
            if (nn.length < 7) return "$phoneCode-$nn"
            // Keep the first 3 and last 4 digits, mask the middle
            val prefix = nn.take(3)
            val suffix = nn.takeLast(4)
            // For example, "1012345678" with code "82" gives "82-101****5678".
            return "$phoneCode-$prefix****$suffix"
        }

    val fullMobile: String
        get() {
            if (mobile.isEmpty()) return ""
            return "$phoneCode-$nationalNumber"
        }

    val maskedEmail: String
        get() {
            if (email.isEmpty()) return ""
            val atIndex = email.indexOf('@')
            // With no '@', or with '@' as the first character, the email is returned unmasked.
            if (atIndex < 1) return email
            val local = email.substring(0, atIndex)
            val domain = email.substring(atIndex)
                // For example, local part "johnsmith" (9 chars) keeps "joh" and "th", giving
                // "joh****th" before the domain.
                return if (local.length > 7) {
                    local.take(3) + "****" + local.substring(7) + domain
                } else if (local.length > 3) {
                    local.take(3) + "*".repeat(local.length - 3) + domain
                } else {
                    "*".repeat(local.length) + domain
                }
        }
}
