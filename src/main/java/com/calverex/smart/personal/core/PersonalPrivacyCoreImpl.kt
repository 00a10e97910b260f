/*
 * Wraps the privacy operations. Fetching privacy data, checking export status and requesting an
 * information export are forwarded to one PrivacyBusiness owned by this instance, and results come
 * back through the caller's ResultListener. Requesting an export email code first asks
 * CaptchaServiceManager whether captcha is supported. If it is, verification runs on the
 * foreground activity; otherwise the code is requested directly. onDestroy releases both the
 * business and the captcha manager.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.captcha.api.CaptchaServiceManager
import com.calverex.smart.login.captcha.api.CaptchaSupportCallback
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.bean.PrivacyBean
import com.calverex.smart.utils.ActivityStackUtil

class PersonalPrivacyCoreImpl : IPersonalPrivacyCore {

    /**
     * PersonalCore.newPersonalPrivacyCore creates a new core on each call, so each core holds its
     * own business.
     */
    private val business: PrivacyBusiness = PrivacyBusiness()

    override fun getPrivacyData(listener: Business.ResultListener<PrivacyBean?>?) {
        business.getPrivacyData(listener)
    }

    override fun isExportInfo(listener: Business.ResultListener<Boolean?>?) {
        business.isExportInfo(listener)
    }

    override fun exportInformation(email: String?, listener: Business.ResultListener<Boolean?>?) {
        business.exportInformation(email, listener)
    }

    override fun getInformationExportEmailCode(
        email: String?,
        listener: Business.ResultListener<Boolean?>?,
        dismiss: () -> Unit,
    ) {
        CaptchaServiceManager.isSupportCaptcha(object : CaptchaSupportCallback {
            override fun onResult(isSupport: Boolean) {
                if (isSupport) {
                    // Only this branch hands dismiss on. The direct branch and the error branch
                    // never call it.
                    CaptchaServiceManager.verifyCaptcha(
                        ActivityStackUtil.getForeActivity(),
                        InformationExportCaptchaListener(
                            this@PersonalPrivacyCoreImpl,
                            email,
                            listener,
                            dismiss
                        )
                    )
                } else {
                    // Without captcha support, the code is requested at once, with no verification
                    // step.
                    business.getEmailCode(email, listener)
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                // A captcha-support error is reported as a business failure that carries the
                // captcha error code and message, with false and an empty string as the remaining
                // arguments.
                listener?.onFailure(BusinessResponse().apply {
                    this.errorCode = errorCode
                    this.errorMsg = errorMsg
                }, false, "")
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
        CaptchaServiceManager.onDestroy()
    }
}
