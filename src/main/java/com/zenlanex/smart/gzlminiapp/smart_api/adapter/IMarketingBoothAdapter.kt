package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

/**
 * Marketing booth (promotion) views.
 */
interface IMarketingBoothAdapter {
    fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?)

    fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isBoothAccessed: Boolean?
    )
}
