package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Answer of an asynchronous request.
 */
interface OnResponseListener<T> {
    fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)

    fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?)
}
