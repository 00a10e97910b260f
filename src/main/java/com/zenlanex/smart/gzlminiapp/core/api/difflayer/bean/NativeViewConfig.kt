package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean

/**
 * Where a native view belongs: its page and its view id.
 */
class NativeViewConfig {
    var pageId: String? = null
    var nativeViewId: String? = null
}
