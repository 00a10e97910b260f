package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Config of a functional (sub) package: whether its pages hide the menu button and which of its
 * pages other mini apps may open (page name to path).
 */
class GZLFunctionConfig {
    var menuHidden: Boolean = false
    var publicPages: Map<String, String>? = null
}
