package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * Config of a functional (sub) package: its window defaults and pages, whether its pages hide the
 * menu button, and which of its pages other mini apps may open (page name to path).
 */
class GZLFunctionConfig {
    var window: MiniAppWindowConfig? = null
    var pages: MutableMap<String, MiniAppPageConfig> = HashMap()
    var menuHidden: Boolean = false
    var publicPages: Map<String, String>? = null
}
