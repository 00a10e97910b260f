/*
 * Entrance check for preview launches: when an experience code is present it fetches the preview
 * mini app info and stores it on the builder for later steps, otherwise it passes straight
 * through. A failed fetch ends the chain with an unsuccessful result.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.annotation.SuppressLint
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class PreviewDevelopCheck : BaseEntranceCheck() {
    @SuppressLint("all")
    private fun requestPreviewMiniAppInfo(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ) {
        // A fresh request object is built for each call.
        val atop = GZLAtopRequest()
        GZLLog.i(
            "TAB-PRE",
            "requestPreviewMiniAppInfo specificMiniAppVersion=${builder.specificMiniAppVersion}" +
                    ",experienceCode=${builder.experienceCode}"
        )
        // Passes the id, channel, JS SDK version, specific version and experience code to the
        // preview query.
        atop.requestPreviewMiniAppInfo(
            builder.miniAppId, builder.channelId, builder.jsSdkVersion,
            builder.specificMiniAppVersion, builder.experienceCode,
            object : OnResponseListener<MiniAppInfo> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    GZLLog.i(
                        "launch step",
                        "requestPreviewMiniAppInfo.onFailure，errorCode: ${bizResponse?.errorCode}, errorMsg: ${bizResponse?.errorMsg}"
                    )
                    // Reports failure with the server error code and message; the chain does not
                    // advance.
                    callback!!.callback(
                        GZLCheckResult<Any?>(
                            false,
                            bizResponse?.errorCode, bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniAppInfo?,
                    apiName: String?
                ) {
                    GZLLog.i("launch step", "requestPreviewMiniAppInfo.onSuccess")
                    // Keeps the launch channel when the response has none, e.g. an empty channelId
                    // becomes builder.channelId.
                    if (bizResult?.channelId.isNullOrEmpty()) {
                        bizResult?.channelId = builder.channelId
                    }
                    // Later checks read the preview info from the builder, so it is set before
                    // advancing.
                    builder.previewMiniAppInfo = bizResult
                    toNextCheck(builder, callback)
                }
            }
        )
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        // Only a non-empty experience code marks a preview launch; null and empty both skip the
        // request.
        if (!TextUtils.isEmpty(builder.experienceCode)) {
            requestPreviewMiniAppInfo(builder, callback)
            return CheckAction.WAITING
        }
        return CheckAction.TO_NEXT
    }
}
