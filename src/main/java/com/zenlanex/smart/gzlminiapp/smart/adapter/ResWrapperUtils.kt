/*
 * Converts platform network responses and results into the mini-app wrapper types used by the
 * network adapters.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.network.http.BusinessResponse

object ResWrapperUtils {

    fun toWrapperResponse(bizResponse: BusinessResponse?): BusinessResponseWrapper {
        // A null response yields a wrapper with every field left at its default. The highway
        // adapter relies on this in its failure path.
        return BusinessResponseWrapper().apply {
            if (bizResponse != null) {
                this.errorCode = bizResponse.errorCode
                this.errorMsg = bizResponse.errorMsg
                this.result = bizResponse.result
                this.isSuccess = bizResponse.isSuccess
            }
        }
    }

    fun <T> toWrapperResult(result: BusinessResult<T>): BusinessResultWrapper<T> {
        // The bizResult and apiName are carried over as they are, and only bizResponse is
        // converted.
        return BusinessResultWrapper<T>(toWrapperResponse(result.bizResponse), result.bizResult, result.apiName)
    }
}
