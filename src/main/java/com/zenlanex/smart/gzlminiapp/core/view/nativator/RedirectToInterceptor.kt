/*
 * Handles a redirect request as a final step of the navigator chain, since it never calls proceed.
 * A type-1 mini app not hosted in a GZLBaseActivityZero is handed to the Tab container through a
 * TabMiniAppRedirectToEvent, and its whole activity stack is finished. Every other case redirects
 * inside the current activity and then reports success code 0.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus

class RedirectToInterceptor : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()
        val miniApp = chain.miniApp
        //类型为 1 的小程序交由 Tab 容器处理跳转，并关闭当前页面栈
        if (miniApp != null && miniApp.miniAppType == 1) {
            val currentActivity = miniApp.currentActivity
            // A type-1 app already shown in a GZLBaseActivityZero falls through to the in-place
            // redirect below.
            if (currentActivity !is GZLBaseActivityZero) {
                ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent()
                    .send(
                        TabMiniAppRedirectToModel(
                            info.miniAppId,
                            info.extraId,
                            miniApp.productPageId(),
                            info.url
                        )
                    )
                MiniAppStackUtil.instance(info.miniAppId, info.extraId)
                    .finishAllActivities()
                return
            }
        }
        // Requires chain.miniApp and its currentActivity to be non-null here, since both are
        // force-unwrapped.
        NavigatorSpecImp.redirectTo(
            miniApp!!.currentActivity!!,
            info.miniAppId,
            info.extraId,
            miniApp.productPageId(),
            info.url
        )
        info.callback?.success(PluginResult(0, null))
    }

}
