package com.calverex.smart.personal.core

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.PrivacyBean

/**
 * The cloud calls of the privacy pages: the privacy data and the export of the user's information.
 */
internal class PrivacyBusiness : Business() {

    fun getPrivacyData(listener: ResultListener<PrivacyBean?>?) {
        asyncRequest(ApiParams("m.life.app.privacy.get", "1.0"), PrivacyBean::class.java, listener)
    }

    fun isExportInfo(listener: ResultListener<Boolean?>?) {
        asyncRequest(ApiParams("m.life.user.info.export.status", "1.0"), Boolean::class.javaObjectType, listener)
    }

    fun exportInformation(email: String?, listener: ResultListener<Boolean?>?) {
        val params = ApiParams("m.life.user.info.export", "1.0")
        params.putPostData("email", email)
        asyncRequest(params, Boolean::class.javaObjectType, listener)
    }

    @JvmOverloads
    fun getEmailCode(email: String?, listener: ResultListener<Boolean?>?, captchaToken: String? = null) {
        val params = ApiParams("m.life.user.info.export.code", "1.0")
        params.putPostData("email", email)
        if (captchaToken != null) params.putPostData("captchaToken", captchaToken)
        asyncRequest(params, Boolean::class.javaObjectType, listener)
    }
}
