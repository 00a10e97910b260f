package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/**
 * The area a cover view takes over the native layer; disabled removes it.
 */
class CoverViewHotRegion {
    var id: String? = null
    var disabled: Boolean = false
    var data: ElementArea = ElementArea()
}
