/*
 * Bridges a network result callback to a suspended coroutine, resuming it with the gateways that
 * support automatic binding. A failure resumes the continuation with a SupportAutoBindGatewayList
 * exception, a null or empty result resumes it with null, and otherwise the filtered list is
 * returned, which may itself be empty.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SupportAutoBindGatewayResultListener(
    private val continuation: Continuation<List<GatewayPropertyBean>?>
) : Business.ResultListener<List<GatewayPropertyBean>> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: List<GatewayPropertyBean>?,
        apiName: String?
    ) {
        "$apiName is failure  !!!".loge()
        continuation.resumeWithException(SearchDeviceListPresenter.SupportAutoBindGatewayList())
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: List<GatewayPropertyBean>?,
        apiName: String?
    ) {
        if (bizResult.isNullOrEmpty()) {
            "List<GatewayPropertyBean> is null !!!".loge()
            continuation.resume(null)
        } else {
            // A gateway is kept only when isGwAutoRelation is true and subMaximum.blu is above
            // zero; a null subMaximum or blu counts as 0. For example blu = 3 keeps it, blu = 0
            // drops it.
            bizResult.mapNotNull { gatewayPropertyBean ->
                if (gatewayPropertyBean.isGwAutoRelation == true
                    && (gatewayPropertyBean.subMaximum?.blu ?: 0) > 0
                ) {
                    gatewayPropertyBean
                } else {
                    null
                }
            }.toList().let {
                "support auto relation gateway list is : $it".logi()
                continuation.resume(it)
            }
        }
    }

}
