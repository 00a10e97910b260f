/*
 * Runs interceptors in list order: proceed hands the given info to the interceptor at index inside
 * a new chain at index + 1, whose own proceed reaches the next one.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

class RealNavigatorChain(
    val interceptors: List<INavigatorInterceptor>,
    val originalInfo: NavigatorInfo,
    val index: Int = 0
) :
    INavigatorChain() {

    override fun info(): NavigatorInfo = originalInfo

    override fun proceed(info: NavigatorInfo) {
        // Past the last interceptor nothing runs and no callback is made.
        if (index >= interceptors.size) {
            return
        }
        // current interceptor
        val inceptor = interceptors[index]
        // build new Chain
        val realNavigatorChain = RealNavigatorChain(interceptors, info, index + 1)
        // process
        inceptor.intercept(realNavigatorChain)
    }

}
