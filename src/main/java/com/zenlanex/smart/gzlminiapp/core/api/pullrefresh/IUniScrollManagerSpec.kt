package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh

/**
 * A page container with pull-down refresh that can tell whether it shows a given mini app.
 */
interface IUniScrollManagerSpec {
    fun isCurrentMiniAppFragment(miniAppId: String?): Boolean

    fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean

    fun startPullDownRefresh(miniAppId: String?)

    fun stopPullDownRefresh(miniAppId: String?)
}
