package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/**
 * Page lifecycle steps a native view follows.
 */
interface IDiffLayerPageLifecycle {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
