/*
 * Final step of a navigation chain: it navigates from the MiniApp's current Activity to the
 * request URL, using the product page id and the first-in flag, animation and type fixed at
 * construction, then reports success with code 0.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp

class NavigatorToInterceptor constructor(
    val isFirstIn: Boolean? = false,
    val pageAnim: AnimType? = AnimType.navigatorTo,
    val type: String? = null
) : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()
        val currentActivity = chain.miniApp?.currentActivity
        val productPageId = chain.miniApp?.productPageId()
        NavigatorSpecImp.navigateTo(
            currentActivity,  info.miniAppId, info.extraId, productPageId, info.url, type, isFirstIn,pageAnim
        )
        info.callback?.success(PluginResult(0, null))
    }
}
