package com.zenlanex.smart.gzlminiapp.open.api.platformconfig

/**
 * Outcome of reading the platform config; the flag tells whether a cached config exists.
 */
interface OnPlatformConfigGetListener {
    fun onSuccess(flag: Boolean)

    fun onError(flag: Boolean)
}
