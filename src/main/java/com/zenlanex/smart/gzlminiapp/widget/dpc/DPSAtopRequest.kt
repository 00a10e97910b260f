/*
 * Fetches home-card entries with a synchronous request and parses the business result as a JSON
 * array of HomeDPCData. It keeps only entries whose showType is 1 and whose iconUrl is not empty.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DPSAtopRequest {

    private val HOME_CARD_DPC: String = T_Y_Replace.t_u_y_a() + ".m.minipro.card.info"

    fun requestDPC(): List<HomeDPCData>? {
        // Sent as version 1.0 with an empty parameter map.
        val resultVO = GZLWrapper.syncRequest(HOME_CARD_DPC, "1.0", mapOf<String, Any>(), String::class.java)
        val bizResult = resultVO?.bizResult as String?
        GZLLog.d("DPSAtopRequest $HOME_CARD_DPC", bizResult)
        // A null parse result is passed on as null; null entries and entries that fail the filter
        // are dropped.
        return JSON.parseArray(bizResult, HomeDPCData::class.java)?.mapNotNull {
            if (it?.showType == 1 && !TextUtils.isEmpty(it.iconUrl)) {
                it
            } else {
                null
            }
        }
    }
}
