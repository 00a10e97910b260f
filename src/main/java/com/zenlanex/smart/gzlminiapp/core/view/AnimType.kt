package com.zenlanex.smart.gzlminiapp.core.view

/**
 * Page opening animation; key is the value carried in the "pageAnim" extra.
 */
enum class AnimType(val key: String) {
    none("none"),
    openMiniApp("openMiniApp"),
    reLaunch("reLaunch"),
    navigatorTo("navigatorTo"),
    halfOpenFromRight("halfOpenFromRight"),
    halfOpenFromBottom("halfOpenFromBottom")
}
