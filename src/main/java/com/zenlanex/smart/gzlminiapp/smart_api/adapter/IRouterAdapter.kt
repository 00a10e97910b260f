package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * Opens app routes and hands mini app routes to the container's listener.
 */
interface IRouterAdapter {
    fun route(context: Context, target: String, bundle: Bundle?)

    fun route(context: Context, url: String)

    fun addOnRouterListener(listener: OnRouterListener)

    fun getRouterListener(): OnRouterListener?
}
