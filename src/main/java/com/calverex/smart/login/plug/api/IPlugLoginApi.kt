/*
 * Declares the login-side operations that other modules call without depending on an
 * implementation. It covers agreement checks that report through either a continue callback or an
 * agreement callback, navigation routes that each start from a given Context, a verification-code
 * send for an optional account, and a temporary-user query.
 */
package com.calverex.smart.login.plug.api

import android.content.Context

interface IPlugLoginApi {
    fun aldanoAgreementCheck(context: Context, onContinue: () -> Unit, onAgreement: () -> Unit)

    fun aldanoAgreementNotify(username: String? = null)

    fun gotoBindForVasRoute(context: Context)
    fun gotoBindRoute(context: Context, isMobile: Boolean)
    fun gotoCompleteUserInfoViewController(context: Context)
    fun gotoChangeBindRoute(context: Context, isMobile: Boolean)
    fun gotoChangePasswordRoute(context: Context)
    fun gotoLogoutTemporaryUser(context: Context)
    fun gotoLogoutUser(context: Context)
    fun informationSendCodeRoute(context: Context, account: String?)
    fun isTemporaryUser(): Boolean

}
