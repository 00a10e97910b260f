package com.calverex.smart.uicomponents.thirdparty.api

/**
 * The personal page's third-party services header: its name, the "more" title and arrow.
 */
interface IThirdPartyView {
    fun setItemName(name: String)

    fun setMoreServiceTitle(title: String)

    fun setShowMoreServiceTitle(show: Boolean)

    fun setShowArrowRightIcon(show: Boolean)
}
