/*
 * Entrance check that makes sure the container i18n strings are loaded before the launch chain
 * goes on, fetching them only when they are not loaded yet.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class ContainerBaseI18NCheck : BaseEntranceCheck() {
    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        // Widget debug launches skip the i18n load entirely.
        if (builder.isWidgetDebug) {
            return CheckAction.TO_NEXT
        }
        if (GZLContainerI18n.hasLoaded()) {
            return CheckAction.TO_NEXT
        }
        // Asynchronous fetch; the chain pauses here until a response arrives.
        GZLContainerI18n.requestContainerI18n(object : OnResponseListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponseWrapper?,
                bizResult: String?,
                apiName: String?
            ) {
                // A failure ends the chain with an unsuccessful result carrying the server error
                // code and message.
                val result = GZLCheckResult(
                    false,
                    bizResponse?.errorCode, bizResponse?.errorMsg,
                    null
                )
                callback?.callback(result)
            }

            override fun onSuccess(
                bizResponse: BusinessResponseWrapper?,
                bizResult: String?,
                apiName: String?
            ) {
                // On success this check hands control to the next check itself.
                toNextCheck(builder, callback)
            }

        })
        // WAITING tells the caller the chain resumes from the response callback, not from this
        // return.
        return CheckAction.WAITING
    }
}
