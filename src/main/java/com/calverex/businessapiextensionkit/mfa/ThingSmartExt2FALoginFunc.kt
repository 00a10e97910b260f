/*
 * Runs a two-step password login for an email or phone account, keeping the account, password,
 * country code and caller callback in singleton fields between calls. login stores those fields
 * and calls the SDK password login. When that fails with MFA_NEED_SEND_CODE, sendMfaCodeInternal
 * fetches a token, encrypts the password and calls the MFA code API, then reports onMfaRequired.
 * resendMfaCode and submitMfaCode reuse the stored fields, so login must run first, and both go
 * through fetchTokenAndEncrypt before their request. The state is cleared after a successful
 * login, after cancel, and after a failed initial login or first code send, but a failed code
 * submission keeps it for retry.
 */
package com.calverex.businessapiextensionkit.mfa

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IRequestCallback
import org.json.JSONObject

/**
 * Wrapper for Thing's MFA (two-factor) login.
 *
 * ## Flow
 *
 * 1. [login] with email/phone + password
 *    * Success -> [I2FALoginCallback.onLoginSuccess]
 *    * MFA required (`MFA_NEED_SEND_CODE`) -> invokes the MFA code API
 *
 * 2. User receives SMS/email code
 *
 * 3. [submitMfaCode] with the entered code
 *    * Success -> [I2FALoginCallback.onLoginSuccess]
 *    * Failure -> [I2FALoginCallback.onError] (e.g. invalid code)
 *
 * ## API Routing
 *
 * | Account  | Login (step 1)                                                     | MFA (step 2)                                                    |
 * |----------|--------------------------------------------------------------------|-----------------------------------------------------------------|
 * | Email    | `thing.m.user.email.password.login` v3.0                          | Same API, `options.mfaCode` in params                           |
 * | Phone    | `thing.m.user.mobile.passwd.login` v4.0                           | Same API, `options.mfaCode` in params                           |
 *
 */
object ThingSmartExt2FALoginFunc : ITSExt2FALoginFunc {

    private const val TAG = "ThingSmartExt2FALogin"

    // SDK error code that indicates 2FA verification is required
    private const val MFA_NEED_SEND_CODE = "MFA_NEED_SEND_CODE"

    // Thing SDK API names
    private const val API_TOKEN_GET = "thing.m.user.username.token.get"
    private const val API_TOKEN_GET_VERSION = "2.0"
    private const val API_MFA_CODE_GET = "thing.m.user.username.mfa.code.get"
    private const val API_MFA_CODE_GET_VERSION = "1.0"
    private const val API_EMAIL_PASSWD_LOGIN = "thing.m.user.email.password.login"
    private const val API_EMAIL_PASSWD_LOGIN_VERSION = "3.0"
    private const val API_PHONE_PASSWD_LOGIN = "thing.m.user.mobile.passwd.login"
    private const val API_PHONE_PASSWD_LOGIN_VERSION = "4.0"
    /**
     * Error code passed to the stored callback when resendMfaCode or submitMfaCode runs without
     * the session data that login stores.
     */
    private const val ERROR_NO_MFA_SESSION = "NO_MFA_SESSION"

    // State maintained between calls (reset after success/cancel/error)
    @Volatile
    private var currentAccount: String? = null

    @Volatile
    private var currentPassword: String? = null

    @Volatile
    private var currentCountryCode: String? = null

    /**
     * Kept across steps so that resendMfaCode and submitMfaCode report to the same callback that
     * login received.
     */
    @Volatile
    private var currentCallback: I2FALoginCallback? = null

    @Volatile
    private var isEmailAccount = false

    /**
     * Starts a new session and overwrites any values left from an earlier one.
     */
    override fun login(
        account: String,
        password: String,
        countryCode: String,
        callback: I2FALoginCallback
    ) {
        // The fields are set before the SDK call because the MFA branch of loginCallback reads
        // them back through sendMfaCodeInternal, which returns without any callback if one of them
        // is null.
        currentAccount = account
        currentPassword = password
        currentCountryCode = countryCode
        currentCallback = callback
        // Any account containing "@" takes the email path, and anything else, such as a
        // digits-only number, takes the phone path. The flag also picks the API in
        // doPasswordLoginWithMfa.
        isEmailAccount = account.contains("@")

        L.d(TAG, "login: attempting password login")

        val loginCallback = object : ILoginCallback {
            override fun onSuccess(user: User) {
                L.d(TAG, "login: succeeded without MFA")
                callback.onLoginSuccess(user)
                clearContext()
            }

            override fun onError(errorCode: String?, error: String?) {
                // Only this exact error code keeps the session alive. Every other error ends it.
                if (MFA_NEED_SEND_CODE == errorCode) {
                    L.d(TAG, "login: MFA required, sending verification code")
                    // Immediately send the verification code
                    sendMfaCodeInternal(callback, isResend = false)
                } else {
                    L.d(TAG, "login: failed [$errorCode] $error")
                    callback.onError(errorCode, error)
                    // A plain failure ends the session, so resendMfaCode and submitMfaCode then
                    // report NO_MFA_SESSION.
                    clearContext()
                }
            }
        }

        if (isEmailAccount) {
            ThingHomeSdk.getUserInstance()
                .loginWithEmail(countryCode, account, password, loginCallback)
        } else {
            ThingHomeSdk.getUserInstance()
                .loginWithPhonePassword(countryCode, account, password, loginCallback)
        }
    }

    /**
     * Sends a new code using the credentials stored by login. Its outcome is reported as
     * onMfaCodeSent or onError.
     */
    override fun resendMfaCode() {
        val callback = currentCallback
        if (currentAccount != null && callback != null) {
            L.d(TAG, "resendMfaCode: resending verification code")
            sendMfaCodeInternal(callback, isResend = true)
            return
        }
        L.d(TAG, "resendMfaCode: no active MFA session")
        // The stored callback is cleared together with the account, so after cancel or a finished
        // login this error reaches no callback.
        currentCallback?.onError(ERROR_NO_MFA_SESSION, "No active MFA login session. Call login() first.")
    }

    override fun submitMfaCode(mfaCode: String) {
        val account = currentAccount
        val password = currentPassword
        val countryCode = currentCountryCode
        val callback = currentCallback
        // All four values are needed by the token fetch and the login request. Copying them into
        // locals first means a concurrent clearContext cannot null them partway through the flow.
        if (account == null || password == null || countryCode == null || callback == null) {
            L.d(TAG, "submitMfaCode: no active MFA session")
            currentCallback?.onError(ERROR_NO_MFA_SESSION, "No active MFA login session. Call login() first.")
            return
        }

        // A failure here goes to the callback but does not clear the session, so the user can
        // submit again.
        L.d(TAG, "submitMfaCode: fetching token for password-based MFA login")
        // Fetch token + encrypt password, then do login with MFA options
        fetchTokenAndEncrypt(account, password, countryCode,
            onReady = { encryptedPwd, token, ifencrypt ->
                doPasswordLoginWithMfa(account, encryptedPwd, countryCode, token, ifencrypt, mfaCode, callback)
            },
            onError = { code, msg ->
                callback.onError(code, msg)
            }
        )
    }

    /**
     * Drops the stored credentials and callback. Responses still in flight then find no session in
     * sendMfaCodeInternal and stop there.
     */
    override fun cancel() {
        L.d(TAG, "cancel: clearing 2FA session")
        clearContext()
    }

    /**
     * Only this method takes the object's lock. login and the callbacks write the fields without
     * it. isEmailAccount is not reset here, and login sets it again on each call.
     */
    @Synchronized
    private fun clearContext() {
        currentAccount = null
        currentPassword = null
        currentCountryCode = null
        currentCallback = null
    }

    /**
     * Fetch login token, encrypt password via RSA, and return encrypted password + token.
     */
    private fun fetchTokenAndEncrypt(
        account: String,
        password: String,
        countryCode: String,
        onReady: (encryptedPwd: String, token: String, ifencrypt: Boolean) -> Unit,
        onError: (errorCode: String?, errorMsg: String?) -> Unit
    ) {
        // The account is sent as username with isUid false for both email and phone accounts.
        val params = hashMapOf<String, Any>(
            "countryCode" to countryCode,
            "username" to account,
            "isUid" to false
        )
        ThingHomeSdk.getRequestInstance()
            .requestWithApiNameWithoutSession(
                API_TOKEN_GET, API_TOKEN_GET_VERSION, params,
                object : IRequestCallback {
                    override fun onFailure(errorCode: String?, errorMessage: String?) {
                        L.e(TAG, "fetchToken: failed [$errorCode] $errorMessage")
                        onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: Any?) {
                        // A null result is reported as TOKEN_ERROR, and onReady is not called.
                        if (result == null) {
                            L.e(TAG, "fetchToken: null response")
                            onError("TOKEN_ERROR", "Failed to get login token")
                            return
                        }
                        try {
                            val tokenJson = JSONObject(result.toString())
                            // optString returns the given default, an empty string, for a missing
                            // key, so an absent field does not throw here.
                            val pairKey = tokenJson.optString("publicKey", "")
                            val nibble = tokenJson.optString("exponent", "")
                            val token = tokenJson.optString("token", "")

                            // The password is first MD5-hashed and Base64-encoded. If the RSA step
                            // succeeds, that value is RSA-encrypted and ifEncrypt becomes true.
                            // Otherwise the MD5 value is sent as is with ifEncrypt false.
                            var encryptedPwd = MD5Util.md5AsBase64(password)
                            var ifEncrypt = false
                            try {
                                RSAUtil.generateRSAPublicKey("", "$pairKey\n$nibble")
                                encryptedPwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", encryptedPwd)
                                ifEncrypt = true
                            } catch (e: Exception) {
                                // An RSA failure is only logged, and the flow continues with the
                                // MD5 value.
                                L.e(TAG, "fetchToken: rsa encrypt failed - ${e.message}")
                            }

                            // onReady runs inside the outer try, so an exception thrown by the
                            // follow-up request code is also reported as ENCRYPT_ERROR.
                            onReady(encryptedPwd, token, ifEncrypt)
                        } catch (e: Exception) {
                            L.e(TAG, "fetchToken: parse failed - ${e.message}")
                            onError("ENCRYPT_ERROR", "Password encryption failed: ${e.message}")
                        }
                    }
                }
            )
    }

    /**
     * Call the MFA code API to send (or resend) the verification code.
     */
    private fun sendMfaCodeInternal(callback: I2FALoginCallback, isResend: Boolean) {
        // If cancel or a finished login cleared the fields while the first request was in flight,
        // the method returns without calling the callback at all.
        val account = currentAccount ?: return
        val password = currentPassword ?: return
        val countryCode = currentCountryCode ?: return

        // The code-send request identifies the account by username rather than email or mobile,
        // and its options carry no code.
        fetchTokenAndEncrypt(account, password, countryCode,
            onReady = { encryptedPwd, token, ifencrypt ->
                val params = hashMapOf<String, Any?>(
                    "countryCode" to countryCode,
                    "username" to account,
                    "passwd" to encryptedPwd,
                    "options" to buildMfaOptions(null),
                    "token" to token,
                    "ifencrypt" to if (ifencrypt) 1 else 0
                )
                L.d(TAG, "sendMfaCode: $API_MFA_CODE_GET (resend=$isResend)")
                ThingHomeSdk.getRequestInstance()
                    .requestWithApiNameWithoutSession(
                        API_MFA_CODE_GET, API_MFA_CODE_GET_VERSION, params,
                        object : IRequestCallback {
                            override fun onFailure(errorCode: String?, errorMessage: String?) {
                                L.d(TAG, "sendMfaCode: failed [$errorCode] $errorMessage")
                                callback.onError(errorCode, errorMessage)
                                // Only a first send ends the session on failure. A failed resend
                                // keeps it, so the user can resend again or submit a code already
                                // received.
                                if (!isResend) clearContext()
                            }

                            override fun onSuccess(result: Any?) {
                                // Extract the mobile / email the code was sent to, if present
                                var mobile: String? = null
                                var email: String? = null
                                if (result != null) {
                                    try {
                                        val channelJson = JSONObject(result.toString())
                                        // Absent or empty channel values become null. If parsing
                                        // fails, both stay null and the success callback still
                                        // runs.
                                        mobile = channelJson.optString("mobile", "").ifEmpty { null }
                                        val emailValue = channelJson.optString("email", "")
                                        if (emailValue.isNotEmpty()) email = emailValue
                                    } catch (e: Exception) {
                                        L.e(TAG, "sendMfaCode: parse channel failed - ${e.message}")
                                    }
                                }
                                L.d(TAG, "sendMfaCode: code sent (resend=$isResend)")
                                // The first send reports onMfaRequired, and a resend reports
                                // onMfaCodeSent. Both get the same arguments.
                                if (isResend) {
                                    callback.onMfaCodeSent(countryCode, mobile, email)
                                } else {
                                    callback.onMfaRequired(countryCode, mobile, email)
                                }
                            }
                        }
                    )
            },
            onError = { code, msg ->
                L.d(TAG, "sendMfaCode: token/encrypt failed [$code] $msg")
                callback.onError(code, msg)
                if (!isResend) clearContext()
            }
        )
    }

    /**
     * The last step of submitMfaCode. It posts the encrypted password, token and options holding
     * the entered code, with the account under email or mobile according to isEmailAccount as set
     * by login.
     */
    private fun doPasswordLoginWithMfa(
        account: String,
        encryptedPwd: String,
        countryCode: String,
        token: String,
        ifencrypt: Boolean,
        mfaCode: String,
        callback: I2FALoginCallback
    ) {
        // ifencrypt is sent as 1 or 0, from the flag returned by fetchTokenAndEncrypt.
        val params = hashMapOf<String, Any?>(
            "countryCode" to countryCode,
            "passwd" to encryptedPwd,
            "options" to buildMfaOptions(mfaCode),
            "token" to token,
            "ifencrypt" to if (ifencrypt) 1 else 0
        )
        val apiName: String
        val apiVersion: String
        if (isEmailAccount) {
            params["email"] = account
            apiName = API_EMAIL_PASSWD_LOGIN
            apiVersion = API_EMAIL_PASSWD_LOGIN_VERSION
        } else {
            params["mobile"] = account
            apiName = API_PHONE_PASSWD_LOGIN
            apiVersion = API_PHONE_PASSWD_LOGIN_VERSION
        }

        L.d(TAG, "doPasswordLoginWithMfa: $apiName v=$apiVersion")
        ThingHomeSdk.getRequestInstance()
            .requestWithApiNameWithoutSession(
                apiName, apiVersion, params,
                object : IRequestCallback {
                    override fun onFailure(errorCode: String?, errorMessage: String?) {
                        L.d(TAG, "doPasswordLoginWithMfa: failed [$errorCode] $errorMessage")
                        // The session is kept, so after a rejected code the user can call
                        // submitMfaCode again or request a new code.
                        callback.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess(result: Any?) {
                        if (result == null) {
                            L.e(TAG, "doPasswordLoginWithMfa: null response")
                            callback.onError("LOGIN_ERROR", "Login succeeded but response is null")
                            return
                        }
                        try {
                            // Uses fastjson to map the response onto User. A null parse result and
                            // a thrown exception both go to onError and leave the session in
                            // place.
                            val user = JSON.parseObject(result.toString(), User::class.java)
                            if (user == null) {
                                L.e(TAG, "doPasswordLoginWithMfa: failed to parse user")
                                callback.onError("LOGIN_ERROR", "Failed to parse user data")
                                return
                            }
                            L.d(TAG, "doPasswordLoginWithMfa: login succeeded, saving session")
                            // As the log line notes, the parsed user is handed to the SDK user
                            // instance before the caller's onLoginSuccess runs.
                            ThingHomeSdk.getUserInstance().loginSuccess(user)
                            callback.onLoginSuccess(user)
                            clearContext()
                        } catch (e: Exception) {
                            L.e(TAG, "doPasswordLoginWithMfa: parse error - ${e.message}")
                            callback.onError("PARSE_ERROR", "Failed to parse login response: ${e.message}")
                        }
                    }
                }
            )
    }

    /**
     * Build the `options` JSON string for the password login / MFA code APIs.
     *
     * @param mfaCode the MFA verification code, or `null` to trigger code sending
     */
    private fun buildMfaOptions(mfaCode: String?): String {
        // Quote and escape the code so it cannot alter the JSON structure
        val quotedCode = JSONObject.quote(mfaCode ?: "null")
        // For example, mfaCode 123456 gives {"group": 1,"mfaCode": "123456"}. A null code gives
        // "mfaCode": "null", a quoted string rather than a JSON null.
        return "{\"group\": 1,\"mfaCode\": $quotedCode}"
    }
}
