package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

/**
 * Hands each call to the configured IMarketingBoothAdapter and logs it.
 */
internal interface MarketingBoothWrapper : IMarketingBoothAdapter {
    override fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?) {
        WrapperLog.d("putExpandRequestParams")
        MiniAppConfig.config.marketingBoothAdapter.putExpandRequestParams(jssdkVersion, containerVersion, kitMap)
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
        WrapperLog.d("showBoothView")
        MiniAppConfig.config.marketingBoothAdapter.showBoothView(context, containerView, devId, groupId, pid, uiId, isBoothAccessed)
    }
}
