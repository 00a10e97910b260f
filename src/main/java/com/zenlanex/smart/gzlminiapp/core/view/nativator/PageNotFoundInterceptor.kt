/*
 * Checks that a navigation target exists before the chain continues. Function page routes are
 * looked up in the MiniApp's function app map and checked against that function's public pages,
 * and the function key in the URL may be rewritten to the function's appId. Other URLs are checked
 * with NavigatorDelegate.isPageFound. Each failing branch ends the chain without calling proceed.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageNotFoundInterceptor : INavigatorInterceptor {
    companion object {
        private const val TAG = "PageNotFoundInterceptor"
    }

    /**
     * Returns the resolved function page path from isValidFunctionalPage, or null after failing
     * the callback when that result is null or empty; a URL that is not a function route is
     * returned as given.
     */
    private fun checkFunctionPageNotFound(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?
    ): String? {
        if (GZLFunctionalUtils.isFunctionPageRoute(url)) {
            // A null URL returns null without touching the callback, so the caller stops the chain
            // without reporting anything.
            url ?: return null
            val publicPages =
                miniApp?.miniFunctionAppMap?.get(GZLFunctionalUtils.getFunctionalKeyByPath(url))?.functionConfig?.publicPages
            GZLFunctionalUtils.isValidFunctionalPage(url, publicPages).run {
                if (!isNullOrEmpty()) {
                    return@checkFunctionPageNotFound this
                } else {
                    callback?.fail(
                        PluginResult(
                            TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                            "function page can not found"
                        )
                    )
                    return null
                }
            }
        }
        return url
    }

    override fun intercept(chain: INavigatorChain) {
        val miniApp = chain.miniApp
        val info = chain.info()
        if (GZLFunctionalUtils.isFunctionPageRoute(info.url)) {
            val url = info.url
            val functionalKeyByPath = GZLFunctionalUtils.getFunctionalKeyByPath(url)
            val miniFunctionApp = if (!functionalKeyByPath.isNullOrEmpty() && miniApp != null) {
                miniApp.miniFunctionAppMap?.get(functionalKeyByPath)
            } else {
                null
            }
            if (miniFunctionApp != null) {
                // With existStatus false the request is forwarded untouched, skipping public-page
                // validation and key rewriting.
                if (!miniFunctionApp.existStatus) {
                    chain.proceed(info)
                    return
                }
                // Null means the page was rejected, with the callback already failed, or the URL
                // was null, so nothing more runs.
                val functionRootPath = checkFunctionPageNotFound(miniApp, info.url, info.callback) ?: return
                val realFunctionKey = GZLFunctionalUtils.getFunctionalKeyByPath(functionRootPath)
                val keyFromConfig =
                    if (realFunctionKey.isNullOrEmpty()) null else chain.miniApp?.miniFunctionAppMap?.get(
                        realFunctionKey
                    )?.appId
                // If the entry stored under the resolved key carries a different appId, the same
                // entry is also stored under that appId, so later lookups by either key find it.
                if (realFunctionKey != keyFromConfig){
                    chain.miniApp?.miniFunctionAppMap?.put(keyFromConfig, chain.miniApp?.miniFunctionAppMap?.get(realFunctionKey))
                }
                // String.replace swaps every occurrence of the key text in the path for the appId,
                // falling back to the key itself when no appId is found.
                if (!realFunctionKey.isNullOrEmpty()) {
                    info.url = functionRootPath?.replace(
                        realFunctionKey,
                        chain.miniApp?.miniFunctionAppMap?.get(realFunctionKey)?.appId
                            ?: realFunctionKey
                    )
                }
                chain.proceed(info)
                return
            } else {
                // Reached when no function app exists for the key, including when the key is empty
                // or the MiniApp is null.
                GZLLog.w(
                    TAG,
                    "function page can not found with functionKey : $functionalKeyByPath targetUrl: ${info.url}"
                )
                info.callback?.fail(
                    PluginResult(
                        TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                        "function page can not found"
                    )
                )
                return
            }
        }

        // checkPageNotFound returns true only after it has failed the callback, so proceed runs
        // only for a found page.
        if (!checkPageNotFound(chain.miniApp, info.url, info.callback)) {
            chain.proceed(info)
            return
        }
    }

    private fun checkPageNotFound(
        miniApp: MiniApp?,
        url: String?,
        callback: IChannelCallback?,
        firstIn: Boolean? = false
    ): Boolean {
        NavigatorDelegate.getPathFromUrl(url).run {
            val park = this
            if (!NavigatorDelegate.isPageFound(
                    miniApp,
                    park,
                    NavigatorDelegate.getParamFromUrl(url),
                    firstIn
                )
            ) {
                callback?.fail(
                    PluginResult(
                        TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                        TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg
                    )
                )
                return true
            }
        }
        return false
    }
}
