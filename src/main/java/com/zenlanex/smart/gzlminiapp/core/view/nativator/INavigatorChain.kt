package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * Interceptors can use information in the chain to perform corresponding operations,
 * or choose to call the [proceed] default method to proceed to the next Chain,
 * or intercept here, and notify the caller that the request is intercepted
 */
abstract class INavigatorChain {

    /**
     * @return Call the MiniApp object
     */
    val miniApp: MiniApp? by lazy {
        // Looked up once, on first access, with the ids from info(). Later edits to those ids do
        // not change the cached result.
        GZLMiniAppManager.getInstance().getMiniApp(info().miniAppId, info().extraId)
    }


    abstract fun info(): NavigatorInfo

    /**
     * @param info NavigatorInfo passed on to the next interceptor
     */
    abstract fun proceed(info: NavigatorInfo)

}
