/*
 * Reports success, or an error code and message, after a setting change.
 */
package com.calverex.businessapiextensionkit.mfa

interface IMfaSettingCallback {
    fun onSuccess()

    fun onError(errorCode: String?, errorMessage: String?)
}
