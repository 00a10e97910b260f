package com.zenlanex.smart.gzlminiapp.open.api

/**
 * Told when an embedded mini app page has rendered.
 */
interface IMiniAppMixFragmentLifecycle {
    fun onRenderSuccess()
}
