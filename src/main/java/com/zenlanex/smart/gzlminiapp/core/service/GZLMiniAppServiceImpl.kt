/*
 * Opens a mini app by handing its url, animation type and optional launch icon, packed in a
 * Bundle, to the router listener from GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.app.Activity
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService")
class GZLMiniAppServiceImpl : AbsMiniAppService() {

    override fun openMiniAppWithAnimationType(
        activity: Activity,
        url: String,
        type: Int,
        defaultUriStr: String?
    ) {
        // When no router listener is set, the call does nothing. launchIcon is added only when
        // defaultUriStr is non-null.
        GZLWrapper.getRouterListener()?.onMiniAppRouter(activity, "", Bundle().apply {
            putString("url", url)
            putInt("animationType", type)
            defaultUriStr?.let {
                putString("launchIcon", it)
            }
        }, -1)
    }
}
