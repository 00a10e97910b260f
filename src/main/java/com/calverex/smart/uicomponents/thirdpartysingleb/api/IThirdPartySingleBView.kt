package com.calverex.smart.uicomponents.thirdpartysingleb.api

/**
 * The personal page's item for one third-party service shown alone: icon, name and a badge.
 */
interface IThirdPartySingleBView {
    fun setIconImageViewAlexa(url: String?)

    fun setItemNameViewAlexa(name: String?)

    fun setShowBadge(show: Boolean)

    fun setBadgeName(name: String)
}
