/*
 * Guards a navigation chain: if no MiniApp can be resolved from the request's miniAppId and
 * extraId, the callback receives MINIAPP_ID_ERROR and the chain stops; otherwise the same
 * NavigatorInfo goes to the next interceptor.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * Mini Program status check
 */
class MiniAppCheckInterceptor : INavigatorInterceptor {


    override fun intercept(chain: INavigatorChain) {
        val info: NavigatorInfo = chain.info()

        if (chain.miniApp == null) {
            info.callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_ID_ERROR.code,
                    TUNIPluginError.MINIAPP_ID_ERROR.msg
                )
            )
            return
        }

        chain.proceed(info)
    }

}
