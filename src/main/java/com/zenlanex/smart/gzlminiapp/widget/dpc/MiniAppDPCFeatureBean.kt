package com.zenlanex.smart.gzlminiapp.widget.dpc

/**
 * Component feature of the home DPC widget: the content style its page is opened with.
 */
class MiniAppDPCFeatureBean {
    var contentStyle: String? = null
}
