package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * Outcome of a navigation bar change.
 */
interface VoidCallBack {
    fun success()

    fun fail()

    /** Called by the bar once the change has been applied. */
    fun complete() {
        success()
    }
}
