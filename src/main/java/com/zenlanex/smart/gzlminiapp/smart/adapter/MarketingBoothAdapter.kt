/*
 * Bridges mini-app calls to a marketing booth service found through MicroContext. The first method
 * gathers version values and kit entries into extra request parameters for the booth service. The
 * second shows the booth popup inside a given container, together with the current relation gid.
 * Both methods do nothing when the booth service cannot be found.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService

class MarketingBoothAdapter : IMarketingBoothAdapter {
    override fun putExpandRequestParams(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    ) {
        val marketingBoothService =
            MicroContext.findServiceByInterface<AbsMarketingBoothService>(AbsMarketingBoothService::class.java.name)
        if (marketingBoothService != null) {
            // Entries are added in order: BasicLibrary, then containerVersion, then kitMap. A
            // kitMap entry with the same key therefore overwrites an earlier one. For example, a
            // kitMap entry of containerVersion = "2" replaces a containerVersion argument of "1".
            val boothExtendParams = HashMap<String, String>()
            jssdkVersion?.let {
                boothExtendParams["BasicLibrary"] = it
            }
            containerVersion?.let {
                boothExtendParams["containerVersion"] = it
            }
            kitMap?.let {
                boothExtendParams.putAll(it)
            }
            try {
                // Exceptions thrown by the booth service are printed and do not reach the caller.
                marketingBoothService.putExpandRequestParams(boothExtendParams)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    ) {
        val marketingBoothService =
            MicroContext.findServiceByInterface<AbsMarketingBoothService>(AbsMarketingBoothService::class.java.name)
        if (marketingBoothService != null) {
            // The service is looked up under the AbsRelationService name but cast to
            // IRelationService. If it is absent or of another type, the result is null.
            val relationService = MicroContext.findServiceByInterface<AbsRelationService>(
                AbsRelationService::class.java.name
            ) as? IRelationService
            // When no relation service is available, the gid falls back to 0.
            val gid = relationService?.currentGid ?: 0L
            // A null groupId is sent as 0. The last argument is true unless isBoothAccessed is
            // exactly true, so both false and null yield true.
            marketingBoothService.showMarketingBoothPop(
                context,
                containerView,
                gid,
                devId,
                groupId ?: 0L,
                pid,
                uiId,
                isBoothAccessed != true
            )
        }
    }
}
