/*
 * Turns the second factor on or off with a callback, and reports whether it is enabled and
 * supported.
 */
package com.calverex.businessapiextensionkit.mfa

interface ITSExtMfaSettingFunc {
    fun setMfaEnabled(enabled: Boolean, callback: IMfaSettingCallback)

    fun isMfaEnabled(): Boolean

    fun isMfaSupported(): Boolean
}
