package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.captcha.api.VerifyCaptchaCallback

/**
 * After the captcha check of the information export, asks for the e-mail code with the check's
 * token; the captcha page is dismissed either way.
 */
internal class InformationExportCaptchaListener(
    private val core: PersonalPrivacyCoreImpl,
    private val email: String?,
    private val listener: Business.ResultListener<Boolean?>?,
    private val dismiss: () -> Unit,
) : VerifyCaptchaCallback {

    override fun onSuccess(token: String) {
        dismiss()
        PrivacyBusiness().getEmailCode(email, listener, token)
    }

    override fun onError(errorCode: String, errorMsg: String) {
        dismiss()
        listener?.onFailure(BusinessResponse().apply {
            this.errorCode = errorCode
            this.errorMsg = errorMsg
        }, false, "")
    }
}
