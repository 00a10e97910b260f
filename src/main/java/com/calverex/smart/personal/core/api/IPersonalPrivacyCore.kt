package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.PrivacyBean

/**
 * Privacy and authorisation: the privacy data, the export of the user's information.
 */
interface IPersonalPrivacyCore {
    fun getPrivacyData(listener: Business.ResultListener<PrivacyBean?>?)
    fun isExportInfo(listener: Business.ResultListener<Boolean?>?)
    fun exportInformation(email: String?, listener: Business.ResultListener<Boolean?>?)
    fun getInformationExportEmailCode(
        email: String?,
        listener: Business.ResultListener<Boolean?>?,
        dismiss: () -> Unit,
    )
    fun onDestroy()
}
