package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Answer of a highway token request.
 */
interface OnHighwayTokenListener {
    fun onSuccess(accessToken: String?)

    fun onFailure(errorCode: String?, errorMsg: String?)
}
