package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService

/**
 * The older RN router of scene editing: pages answer the RN caller's callback, kept by key.
 */
abstract class RNRouterService : MicroService() {

    private val callbacks = HashMap<String, Callback?>()

    fun saveCallback(key: String, callback: Callback?) {
        callbacks[key] = callback
    }

    fun callbackSuccess(key: String, vararg args: Any?) {
        callbacks.remove(key)?.success(*args)
    }

    fun callbackFailure(key: String, vararg args: Any?) {
        callbacks.remove(key)?.failure(*args)
    }
}
