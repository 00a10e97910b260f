package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/**
 * A page that can host native views in its web page (diff layer).
 */
interface IDiffLayerContainer {
    fun setEnabledForDiffLayer(isEnabled: Boolean)
}
