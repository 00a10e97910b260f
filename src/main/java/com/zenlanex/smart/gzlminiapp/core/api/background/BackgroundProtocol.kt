package com.zenlanex.smart.gzlminiapp.core.api.background

/**
 * The window background of a mini app page.
 */
interface BackgroundProtocol {
    fun setBackgroundColor(backgroundColor: String?)

    fun setBackgroundTextStyle(textStyle: String?)
}
