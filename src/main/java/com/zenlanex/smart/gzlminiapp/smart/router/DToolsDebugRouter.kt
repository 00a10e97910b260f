/*
 * Sends the miniapp_debug_entrance route to onMiniAppDebugEntranceRouter on the GZLWrapper router
 * listener, with every argument passed unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("miniapp_debug_entrance")
class DToolsDebugRouter: ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null listener makes this a no-op, and no argument is checked for null here.
        GZLWrapper.getRouterListener()?.onMiniAppDebugEntranceRouter(context, target, bundle, requestCode)
    }
}
