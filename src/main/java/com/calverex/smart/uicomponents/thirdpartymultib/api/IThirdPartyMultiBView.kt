package com.calverex.smart.uicomponents.thirdpartymultib.api

/**
 * The personal page's item for one third-party service of a row of several: icon, name and a badge.
 */
interface IThirdPartyMultiBView {
    fun setIconImageViewAlexa(url: String?)

    fun setItemNameViewAlexa(name: String?)

    fun setShowBadge(show: Boolean)

    fun setBadgeName(name: String)
}
