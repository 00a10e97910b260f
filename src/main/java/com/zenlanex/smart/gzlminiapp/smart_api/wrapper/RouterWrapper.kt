/*
 * Sends navigation requests and router listener calls to the routing adapter in
 * MiniAppConfig.config, logging each one first. Every call is wrapped so that an Exception from
 * the adapter is printed and swallowed instead of reaching the caller.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

/**
 * 路由类
 */
internal interface RouterWrapper : IRouterAdapter {
    /**
     * Only target is logged, not the bundle; a null bundle is passed on as it is.
     */
    override fun route(context: Context, target: String, bundle: Bundle?) {
        WrapperLog.d("route,target=$target")
        try {
            MiniAppConfig.config.routerAdapter.route(context, target, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun route(context: Context, url: String) {
        WrapperLog.d("route,url=$url")
        try {
            MiniAppConfig.config.routerAdapter.route(context, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addOnRouterListener(listener: OnRouterListener) {
        WrapperLog.d("addOnRouterListener")
        try {
            MiniAppConfig.config.routerAdapter.addOnRouterListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the adapter's routerListener property. If that throws, null is returned, so callers
     * cannot tell a failure from a listener that was never set.
     */
    override fun getRouterListener(): OnRouterListener? {
        WrapperLog.d("getRouterListener")
        try {
            return MiniAppConfig.config.routerAdapter.routerListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
