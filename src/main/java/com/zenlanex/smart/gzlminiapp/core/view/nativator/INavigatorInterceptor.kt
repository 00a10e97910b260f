package com.zenlanex.smart.gzlminiapp.core.view.nativator

/**
 * One step of the page navigation chain: handles the navigation or passes it on.
 */
interface INavigatorInterceptor {
    fun intercept(chain: INavigatorChain)
}
