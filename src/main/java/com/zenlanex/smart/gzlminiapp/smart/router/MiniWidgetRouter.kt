/*
 * Routes both the miniWidget and miniWidgetSheet keys to one handler, onMiniWidgetRouter on the
 * GZLWrapper router listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("miniWidget", "miniWidgetSheet")
class MiniWidgetRouter: ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Both annotated keys reach this one call; this class does not tell them apart, and a null
        // listener skips it.
        GZLWrapper.getRouterListener()?.onMiniWidgetRouter(context, target, bundle, requestCode)
    }
}
