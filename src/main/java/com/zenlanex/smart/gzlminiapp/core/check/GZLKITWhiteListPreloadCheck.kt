/*
 * Entrance check that starts a kit whitelist request through GZLKitWhiteInterceptor and lets the
 * launch chain move on at once.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class GZLKITWhiteListPreloadCheck : BaseEntranceCheck() {
    override fun onCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {

        // Fire-and-forget: the request runs in the background and nothing here waits for its
        // response.
        GZLKitWhiteInterceptor.requestKitWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?
            ) {

            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: MiniWhiteListInfoBean?,
                apiName: String?
            ) {

            }
        })

        // TO_NEXT is returned right away, so the whitelist response cannot hold up or fail the
        // launch.
        return CheckAction.TO_NEXT
    }

}
