/*
 * Normalizes the URL before the rest of the chain sees it: it is URL-decoded as UTF-8, one leading
 * slash is removed, and then proceed is called.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import java.net.URLDecoder

/**
 * @Description : 处理URL ， 去除编码， 去除开头的 “/”
 */
class UrlInterceptor : INavigatorInterceptor {

    private fun dealUrl(url: String?): String {
        var goalUrl = ""
        // A decoding failure, including a null url, is logged and leaves an empty string. For
        // example, "/pages%2Findex" becomes "pages/index".
        try {
            goalUrl = URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            GZLLog.e(" NavigatorDelegate.dealUrl ", e.toString())
        }
        goalUrl?.let {
            //如果url 以 "/"开头则去除
            if (it.startsWith("/")) {
                return it.removeRange(0, 1)
            }
        }
        return goalUrl
    }

    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()
        info.url = dealUrl(info.url) //处理URL
        chain.proceed(info)
    }

}
