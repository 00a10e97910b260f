package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * Outcome of connecting to the IDE.
 */
interface ConnectCallBack {
    fun success()

    fun fail(msg: String?)
}
