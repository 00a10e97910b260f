/*
 * Blocks navigation to any URL whose path is a tab-bar page in the MiniApp config, failing the
 * callback with the error code and message supplied at construction; other URLs proceed unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

class NavigatorUrlInTabInterceptor constructor(val errorCode:Int,val errorMsg:String):INavigatorInterceptor{

    private fun checkNavigatorToUrlInTabUrl(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?
    ): Boolean {
        // Only the path part of the URL is compared, and a null MiniApp, config, tabBar or list
        // means no match, so the request passes.
        val unitPageBean = miniApp?.config?.tabBar?.list?.firstOrNull {
            it.pagePath == NavigatorDelegate.getPathFromUrl(url)
        }
        return unitPageBean?.let {
            callback?.fail(PluginResult(errorCode,errorMsg))
            true
        } ?: false
    }

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()
        if (checkNavigatorToUrlInTabUrl(chain.miniApp,info.url,info.callback)){
            return
        }
        chain.proceed(info)
    }
}
