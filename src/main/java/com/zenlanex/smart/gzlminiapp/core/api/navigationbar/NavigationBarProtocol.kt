package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * The navigation bar of a mini app page.
 */
interface NavigationBarProtocol {
    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?)

    /**
     * Like setNavigationBarColor; animCallBack receives each interpolated background color.
     */
    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        animCallBack: ((Int) -> Unit)?
    )

    fun showNavigationBarLoading(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    fun hideHomeButton(callBack: VoidCallBack?)
}
