/*
 * Default widget lifecycle callback that logs create, load, render, running and destroy under one
 * fixed tag. It does nothing for the unsupported and all-ready events. Being open, it lets
 * subclasses override only the hooks they need.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

open class DefaultLifecycleCallback: IGodzillaMiniWidgetLifecycleCallback {
    override fun onCreate() {
        GZLLog.i("MiniAppDPCProvider", "onCreate")
    }

    override fun onLoad() {
        GZLLog.i("MiniAppDPCProvider", "onLoad")
    }

    override fun onRender() {
        GZLLog.i("MiniAppDPCProvider", "onRender")
    }

    override fun onUnSupport() {

    }

    override fun onRunning() {
        GZLLog.i("MiniAppDPCProvider", "onRunning")
    }

    override fun onAllReady() {

    }

    override fun onDestroy() {
        GZLLog.i("MiniAppDPCProvider", "onDestroy")
    }

}
