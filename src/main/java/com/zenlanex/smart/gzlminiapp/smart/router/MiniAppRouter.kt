/*
 * Passes the miniApp route to onMiniAppRouter on the router listener from GZLWrapper, forwarding
 * the nullable arguments as given.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("miniApp")
class MiniAppRouter: ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Nothing happens, and nothing is reported, when no listener is returned.
        GZLWrapper.getRouterListener()?.onMiniAppRouter(context, target, bundle, requestCode)
    }
}
