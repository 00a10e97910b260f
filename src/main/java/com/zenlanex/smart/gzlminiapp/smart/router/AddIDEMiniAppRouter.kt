/*
 * Forwards the addIDEMiniApp route to the router listener held by GZLWrapper, passing context,
 * target, bundle and requestCode through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("addIDEMiniApp")
class AddIDEMiniAppRouter: ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // The safe call means nothing runs when no listener is set.
        GZLWrapper.getRouterListener()?.onAddIDEMiniAppRouter(context, target, bundle, requestCode)
    }
}
