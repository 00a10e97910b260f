package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/**
 * Native view classes by view type, read from the container config.
 */
class GZLConfig {
    var diffLayerViewImpls: Map<String, Any>? = null
}
