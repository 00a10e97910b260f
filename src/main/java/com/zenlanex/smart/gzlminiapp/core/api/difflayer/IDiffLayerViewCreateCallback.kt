package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/**
 * Outcome of creating a native view.
 */
interface IDiffLayerViewCreateCallback {
    fun createViewSuccess()

    fun createViewFail()
}
