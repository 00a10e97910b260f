/*
 * Routes mini-app navigation requests through UrlRouter, by target plus extras or by plain url,
 * and keeps one router listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.calverex.smart.api.router.UrlRouter

class RouterAdapter : IRouterAdapter {

    /**
     * Holds at most one listener. A later addOnRouterListener call replaces the earlier one, and
     * nothing in this class invokes it.
     */
    private var listener: OnRouterListener? = null

    override fun route(context: Context, target: String, bundle: Bundle?) {
        // The bundle is passed to putExtras as given, even when it is null.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                target
            ).putExtras(bundle)
        )
    }

    override fun route(context: Context, url: String) {
        UrlRouter.execute(context, url)

    }

    override fun addOnRouterListener(listener: OnRouterListener) {
        this.listener = listener
    }

    override fun getRouterListener(): OnRouterListener? {
        return listener
    }
}
