package com.zenlanex.smart.gzlminiapp.widget.dpc

/**
 * A home page card from the cloud: how it shows (showType 1 is a mini widget) and the widget url.
 */
class HomeDPCData {
    var showType: Int = 0
    var iconUrl: String? = null
}
