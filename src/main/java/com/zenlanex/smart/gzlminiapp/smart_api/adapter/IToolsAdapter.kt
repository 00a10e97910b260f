package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Device id and archive unpacking.
 */
interface IToolsAdapter {
    fun getDeviceId(): String

    fun unTargzFile(absFilePath: String, destPath: String): Boolean
}
